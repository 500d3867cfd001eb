/*
 * Builds and hands out the app's recording, playback, storage and presenter objects from one
 * Context. Background queues, the audio player and the two presenters are created on first request
 * and cached in fields, while repositories, prefs, recorders and the settings mapper come from
 * their classes' getInstance factories on each call. Presenters get their dependencies through the
 * same provide methods, so they share the cached queues and player. closeTasks and
 * releaseMainPresenter tear down what was cached, and a fixed thread pool serves one-off
 * background work.
 */
package com.lanleria.voice.changer.component.provider

import android.content.Context
import com.lanleria.voice.changer.component.media.audio.playback.audio.player.AudioPlayerNew
import com.lanleria.voice.changer.component.media.audio.playback.audio.player.PlayerContractNew
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.AudioRecorder
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.RecorderContract
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.ThreeGpRecorder
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.WavRecorder
import com.lanleria.voice.changer.component.media.audio.recording.MainContract
import com.lanleria.voice.changer.component.media.audio.recording.MainPresenter2
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorder
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorderImpl
import com.lanleria.voice.changer.component.media.listing.MediaListContract
import com.lanleria.voice.changer.component.media.listing.MediaListPresenter
import com.lanleria.voice.changer.component.settings.dao.SettingsMapper
import com.lanleria.voice.changer.component.settings.repository.Prefs
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.data.repository.FileRepository
import com.lanleria.voice.changer.data.repository.FileRepositoryImpl
import com.lanleria.voice.changer.data.repository.MediaRepository
import com.lanleria.voice.changer.data.repository.MediaStoreRepositoryImpl
import com.lanleria.voice.changer.utils.BackgroundQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class Injector(private val context: Context) {

    private var audioPlayer: AudioPlayerNew? = null

    private var recordsPresenter: MediaListContract.UserActionsListener? = null
    private var mainPresenter: MainContract.UserActionsListener? = null

    /**
     * Created lazily by their provide methods, without locking; a queue such as "LoadingTasks" is
     * shared by every collaborator that asks for it.
     */
    private var loadingTasks: BackgroundQueue? = null
    private var recordingTasks: BackgroundQueue? = null
    private var processingTasks: BackgroundQueue? = null
    private var importTasks: BackgroundQueue? = null

    /**
     * One thread per available processor, e.g. 8 threads on an 8-core device; used only by
     * runInBackgroundQueue.
     */
    private val backgroundExecutor: ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())

    /**
     * Queues never provided are skipped. Each queue is emptied before it is closed.
     */
    fun closeTasks() {
        loadingTasks?.apply {
            cleanupQueue()
            close()
        }
        importTasks?.apply {
            cleanupQueue()
            close()
        }
        processingTasks?.apply {
            cleanupQueue()
            close()
        }
        recordingTasks?.apply {
            cleanupQueue()
            close()
        }
    }

    fun provideAppRecorder(): AppRecorder {
        // The recorder passed in follows the format setting at the time of this call.
        return AppRecorderImpl.getInstance(
            provideAudioRecorder(),
            provideMediaRepository(),
            provideLoadingTasksQueue(),
            providePrefs()
        )
    }

    fun provideAudioPlayer(): PlayerContractNew.Player {
        // The null check is repeated inside the lock, taken on the Player class object, so a
        // caller that waited for the lock reuses the player just made instead of building a second
        // one.
        if (audioPlayer == null) {
            synchronized(PlayerContractNew.Player::class.java) {
                if (audioPlayer == null) {
                    audioPlayer = AudioPlayerNew(context)
                }
            }
        }

        return audioPlayer!!
    }

    fun provideAudioRecorder(): RecorderContract.Recorder {
        // A null setting counts as "m4a", and any unlisted value such as "flac" falls through to
        // the m4a AudioRecorder below.
        when (providePrefs().settingRecordingFormat ?: "m4a") {
            "m4a" -> return AudioRecorder.getInstance()
            "3gp" -> return ThreeGpRecorder.getInstance()
            "wav" -> return WavRecorder.getInstance()
        }
        return AudioRecorder.getInstance()
    }

    fun provideLoadingTasksQueue(): BackgroundQueue {
        if (loadingTasks == null) {
            loadingTasks = BackgroundQueue("LoadingTasks")
        }
        return loadingTasks!!
    }

    fun provideRecordingTasksQueue(): BackgroundQueue {
        if (recordingTasks == null) {
            recordingTasks = BackgroundQueue("RecordingTasks")
        }
        return recordingTasks!!
    }

    fun provideProcessingTasksQueue(): BackgroundQueue {
        if (processingTasks == null) {
            processingTasks = BackgroundQueue("ProcessingTasks")
        }
        return processingTasks!!
    }

    fun provideImportTasksQueue(): BackgroundQueue {
        if (importTasks == null) {
            importTasks = BackgroundQueue("ImportTasks")
        }
        return importTasks!!
    }

    fun provideFileRepository(): FileRepository {
        return FileRepositoryImpl.getInstance(context, providePrefs())
    }

    fun provideMainPresenter2(): MainContract.UserActionsListener {
        if (mainPresenter == null) {
            // Built once with all four queues and the shared collaborators; later calls return the
            // same presenter until releaseMainPresenter clears it.
            mainPresenter = MainPresenter2(
                providePrefs(), provideFileRepository(), provideMediaRepository(),
                provideAudioPlayer(), provideAppRecorder(), provideRecordingTasksQueue(),
                provideLoadingTasksQueue(), provideProcessingTasksQueue(),
                provideImportTasksQueue(),
                provideSettingsMapper()
            )
        }
        return mainPresenter!!
    }

    fun provideMediaRepository(): MediaRepository {
        return MediaStoreRepositoryImpl.getInstance(context, providePrefs())
    }

    fun provideRecordsPresenter(): MediaListContract.UserActionsListener {
        if (recordsPresenter == null) {
            // Cached like the main presenter, but nothing here clears it, so it lives as long as
            // this Injector.
            recordsPresenter = MediaListPresenter(
                context, provideMediaRepository(), provideFileRepository(),
                provideLoadingTasksQueue(), provideRecordingTasksQueue(),
                provideAppRecorder(), providePrefs()
            )
        }
        return recordsPresenter!!
    }

    /**
     * Not cached here; PrefsImpl.getInstance is called on every request, including the nested ones
     * made by the other provide methods.
     */
    fun providePrefs(): Prefs {
        return PrefsImpl.getInstance(context)
    }

    fun provideSettingsMapper(): SettingsMapper {
        return SettingsMapper.getInstance()
    }

    fun releaseMainPresenter() {
        mainPresenter?.let {
            // clear runs before the field is nulled, so the next provideMainPresenter2 call builds
            // a fresh presenter.
            mainPresenter!!.clear()
            mainPresenter = null
        }
    }

    fun runInBackgroundQueue(runnable: Runnable): Future<*> {
        // Runs on the fixed pool, not on any BackgroundQueue; an exception from the runnable is
        // held in the returned Future instead of being thrown on a pool thread.
        return backgroundExecutor.submit(runnable)
    }
}
