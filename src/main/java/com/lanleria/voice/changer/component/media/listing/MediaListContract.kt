/*
 * Pairs a records-list view with the presenter that drives it. bindView attaches the presenter and
 * unbindView detaches it. The presenter loads records whole or by page and answers through View
 * calls, such as showRecords, addRecords and the bookmark and delete notices. Callback reports the
 * end of setActiveRecord, the only call here that takes one.
 */
package com.lanleria.voice.changer.component.media.listing

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.lanleria.voice.changer.component.main.Contract
import com.lanleria.voice.changer.component.media.listing.model.ListItem
import com.lanleria.voice.changer.data.model.RecordInfo

interface MediaListContract {

    /** The outcome of a request that finishes later. */
    interface Callback {
        fun onSuccess()

        fun onError(e: Exception)
    }

    /** The list of records (My records). Java implements it with List<ListItem>. */
    @JvmSuppressWildcards
    interface View : Contract.View {
        fun showPanelProgress()

        fun hidePanelProgress()

        fun showRecords(items: List<ListItem?>, sortType: Int)

        fun addRecords(items: List<ListItem?>, sortType: Int)

        fun addedToBookmarks(id: Long, added: Boolean)

        fun removedFromBookmarks(id: Long, showingBookmarks: Boolean)

        fun showRecordInfo(info: RecordInfo)

        fun showSortType(sortType: Int)

        fun bookmarksSelected()

        fun bookmarksUnselected()

        fun showEmptyBookmarksList()

        fun showEmptyList()

        fun onDeleteRecord(id: Long)

        fun showUsedSpace(sizeBytes: Long)

        fun cancelMultiSelect()
    }

    interface UserActionsListener {
        fun bindView(v: View)

        fun unbindView()

        fun clear()

        fun onResumeView()

        fun loadRecords()

        fun loadRecordsPage(page: Int)

        fun onRecordInfo(info: RecordInfo)

        /**
         * Completion is reported through callback, not a return value.
         */
        fun setActiveRecord(id: Long, callback: Callback)

        fun removeFromBookmarks(id: Long)

        fun applyBookmarksFilter()

        fun addToBookmark(id: Long)

        /**
         * The launcher is nullable, so it can be cleared as well as set.
         */
        fun setDeleteMediaLauncher(deleteMediaLauncher: ActivityResultLauncher<IntentSenderRequest>?)

        fun deleteRecords(ids: List<Long>)

        fun updateRecordsOrder(order: Int)
    }
}
