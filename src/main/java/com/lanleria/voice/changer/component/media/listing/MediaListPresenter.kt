/*
 * Presenter for the media list screen: it loads records or bookmarks on loadingTasks, runs
 * bookmark edits and deletions on recordingsTasks, and posts each result back to the UI thread.
 * Loads start only while a view is bound, and every UI-thread step reads view again because it may
 * have been unbound in the meantime. A recorder callback registered in bindView reloads the list
 * when a recording stops, and unbindView removes it. showBookmarks switches between the full list
 * and the bookmarks list. Each full load first runs a migration into the media store, guarded by a
 * preference flag.
 */
package com.lanleria.voice.changer.component.media.listing

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.preference.PreferenceManager
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorder
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorderCallback
import com.lanleria.voice.changer.component.settings.repository.Prefs
import com.lanleria.voice.changer.data.mapper.Mapper
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.data.model.RecordInfo
import com.lanleria.voice.changer.data.repository.FileRepository
import com.lanleria.voice.changer.data.repository.MediaRepository
import com.lanleria.voice.changer.exception.AppException
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.BackgroundQueue
import com.lanleria.voice.changer.utils.FileUtil
import java.io.File
import java.io.FileNotFoundException
import timber.log.Timber

class MediaListPresenter(private val context: Context,
    private val mediaRepository: MediaRepository, private val fileRepository: FileRepository,
    private val loadingTasks: BackgroundQueue, private val recordingsTasks: BackgroundQueue,
    private val appRecorder: AppRecorder,
    private val prefs: Prefs,
) : MediaListContract.UserActionsListener {
    private var view: MediaListContract.View? = null
    /**
     * Created once and reused across bind and unbind cycles, so unbindView can remove the same
     * instance it registered.
     */
    private var appRecorderCallback: AppRecorderCallback? = null
    /**
     * false lists all records and true lists bookmarks; only applyBookmarksFilter flips it.
     */
    private var showBookmarks = false
    /**
     * deleteRecordsTask dereferences this with !!, so it must be set through
     * setDeleteMediaLauncher before deleteRecords is called.
     */
    private var deleteMediaLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    private fun loadBookmarks() {
        // Reached after a toggle: false reloads the full list, while true fetches bookmarks in the
        // background.
        if (!showBookmarks) {
            this.loadRecords()
        } else {
            this.view?.let { v ->
                v.showProgress()
                v.showPanelProgress()
                loadingTasks.postRunnable { loadBookmarksTask(this) }
            }
        }
    }

    override fun bindView(v: MediaListContract.View) {
        view = v
        if (appRecorderCallback == null) {
            appRecorderCallback =
                object : AppRecorderCallback {
                    override fun onRecordingStarted(file: File) {}

                    override fun onRecordingPaused() {}

                    override fun onRecordingResumed() {}

                    override fun onRecordingStopped(file: File, mediaItem: MediaItem) {
                        // Any finished recording triggers a full reload, including the migration
                        // check and sync.
                        loadRecords()
                    }

                    override fun onRecordingProgress(mills: Long, amp: Int) {}

                    override fun onError(exception: AppException) {
                        view?.showError(
                            ErrorParser.parseException(
                                exception,
                                context,
                            )
                        )
                    }
                }
        }
        // Registered on every bind; unbindView is the only place that removes it.
        appRecorder.addRecordingCallback(appRecorderCallback)
        view?.let { v ->
            v.showSortType(prefs.recordsOrder)
        }
    }

    /**
     * Only unbinds the view; tasks already posted still run and find view null.
     */
    override fun clear() {
        if (this.view != null) {
            unbindView()
        }
    }

    override fun unbindView() {
        if (this.view != null) {
            appRecorder.removeRecordingCallback(appRecorderCallback)
            // Also clears the repository's records-lost listener.
            mediaRepository.setOnRecordsLostListener(null)
            view = null
        }
    }

    override fun onResumeView() {}

    override fun loadRecords() {
        view?.let { v ->
            v.showProgress()
            v.showPanelProgress()
            loadingTasks.postRunnable { loadRecordsTask(this) }
        }
    }

    override fun loadRecordsPage(page: Int) {
        view?.let { v ->
            if (!showBookmarks) {
                v.showProgress()
                v.showPanelProgress()
                loadingTasks.postRunnable {
                    // The order is read once and passed along with the records, so the view
                    // appends them with the same order the query used.
                    val recordOrder = prefs.recordsOrder
                    val records = mediaRepository.getRecords(page, recordOrder)
                    AndroidUtils.runOnUiThread {
                        view?.let { view ->
                            view.addRecords(
                                Mapper.recordsToListItems(
                                    records
                                ), recordOrder
                            )
                            view.hideProgress()
                            view.hidePanelProgress()
                            view.bookmarksUnselected()
                        }
                    }
                }
            }
        }
    }

    override fun onRecordInfo(info: RecordInfo) {
        view?.showRecordInfo(info)
    }

    override fun setActiveRecord(id: Long, callback: MediaListContract.Callback) {}

    override fun removeFromBookmarks(id: Long) {
        // The media is looked up first; an unknown id is dropped and the view is not told.
        recordingsTasks.postRunnable {
            val media = mediaRepository.getMedia(id)
            if (media != null) {
                mediaRepository.removeFromBookmarks(media.id)
                AndroidUtils.runOnUiThread {
                    // The current filter goes along so the view knows which list it is showing.
                    view?.removedFromBookmarks(media.id, showingBookmarks = showBookmarks)
                }
            }
        }
    }

    override fun applyBookmarksFilter() {
        showBookmarks = !showBookmarks
        loadBookmarks()
    }

    override fun addToBookmark(id: Long) {
        recordingsTasks.postRunnable {
            val record = mediaRepository.getMedia(id)
            record?.let { m ->
                if (mediaRepository.addToBookmarks(m.id)) {
                    AndroidUtils.runOnUiThread {
                        notifyBookmarkAdded(
                            this,
                            m,
                        )
                    }
                }
            }
        }
    }

    override fun setDeleteMediaLauncher(deleteMediaLauncher: ActivityResultLauncher<IntentSenderRequest>?) {
        this.deleteMediaLauncher = deleteMediaLauncher
    }

    override fun deleteRecords(ids: List<Long>) {
        recordingsTasks.postRunnable { deleteRecordsTask(this, ids) }
    }

    override fun updateRecordsOrder(order: Int) {
        // Saved before the reload so loadRecordsTask reads the new order from prefs.
        prefs.setRecordOrder(order)
        view?.showSortType(order)
        loadRecords()
    }

    // One-time move of records from the private records directory into the media store.
    private fun performMigrationToMediaStore() {
        // Runs inside loadRecordsTask on the background queue, before sync and the first query, so
        // files it moves are already in the media store.
        val sp: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
        if (!sp.getBoolean("performMigrationToMediaStore", false)) {
            var dir: File
            try {
                // If the private directory lookup throws FileNotFoundException, the code falls
                // back to a "records" folder under filesDir.
                dir = FileUtil.getPrivateRecordsDir(context)!!
            } catch (e: FileNotFoundException) {
                Timber.e(e)
                dir = File(context.filesDir, "records")
            }
            var migrated = true
            // A missing or unlistable directory yields null, which is treated as empty, so the
            // flag is set with nothing moved.
            for (file in dir.listFiles() ?: emptyArray()) {
                try {
                    mediaRepository.insertMedia(file)
                    // Each file is deleted only after insertMedia returns, so a failed insert
                    // leaves the file for the next attempt.
                    file.delete()
                } catch (e: Exception) {
                    migrated = false
                }
            }
            // The flag is set only once every file moved, so a later load retries those left.
            if (migrated) sp.edit().putBoolean("performMigrationToMediaStore", true).apply()
        }
    }

    companion object {
        private const val TAG = "MediaListPresenter"

        private fun loadBookmarksTask(presenter: MediaListPresenter) {
            // Runs on loadingTasks; only the view update is posted to the UI thread.
            val records = presenter.mediaRepository.getBookmarks()
            AndroidUtils.runOnUiThread {
                showBookmarkResults(
                    presenter,
                    records,
                )
            }
        }

        private fun showBookmarkResults(presenter: MediaListPresenter, records: List<MediaItem>) {
            presenter.view?.let { v ->
                v.showRecords(
                    Mapper.recordsToListItems(records),
                    1,
                )
                v.hideProgress()
                v.hidePanelProgress()
                v.bookmarksSelected()
                // An empty result keeps the bookmark state shown and adds the empty-bookmarks
                // message on top.
                if (records.isEmpty()) {
                    v.showEmptyBookmarksList()
                }
            }
        }

        private fun loadRecordsTask(presenter: MediaListPresenter) {
            with(presenter) {
                // The order matters: migrate, then sync, then query, so the query sees whatever
                // migration and sync changed.
                performMigrationToMediaStore()
                val recordsOrder = prefs.recordsOrder
                mediaRepository.sync()
                // Page 0 replaces the whole list through showRecords, while later pages from
                // loadRecordsPage are appended with addRecords.
                val records = mediaRepository.getRecords(0, recordsOrder)
                AndroidUtils.runOnUiThread {
                    view?.let { v ->
                        v.showRecords(
                            Mapper.recordsToListItems(records), recordsOrder
                        )
                        v.hideProgress()
                        v.hidePanelProgress()
                        v.bookmarksUnselected()
                        if (records.isEmpty()) {
                            v.showEmptyList()
                        }
                    }
                }
            }
        }

        fun deleteRecordsTask(presenter: MediaListPresenter, ids: List<Number>) {
            for (recordId in ids) {
                // ids arrive as Number and are widened to Long for lookup; for example, an Int 7
                // becomes 7L.
                val id = recordId.toLong()
                val record = presenter.mediaRepository.getMedia(id)
                if (record != null) {
                    // A row leaves the view only when deleteMedia returns true; ids with no media
                    // are skipped without notice.
                    if (presenter.mediaRepository.deleteMedia(record.id, presenter.deleteMediaLauncher!!))
                        AndroidUtils.runOnUiThread {
                            presenter.view?.onDeleteRecord(id)
                        }
                }
            }
            // Posted once after the loop for any outcome: it ends multi-select and shows the
            // all-deleted message.
            AndroidUtils.runOnUiThread { notifyRecordsDeleted(presenter) }
        }

        private fun notifyBookmarkAdded(presenter: MediaListPresenter, record: MediaItem) {
            presenter.view?.addedToBookmarks(record.id, false)
        }

        private fun notifyRecordsDeleted(presenter: MediaListPresenter) {
            presenter.view?.let { v ->
                v.cancelMultiSelect()
                v.showMessage(R.string.all_records_deleted_successfully)
            }
        }
    }
}
