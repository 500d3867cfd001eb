/*
 * Declares the media store contract. It has open, close and sync calls, and it inserts records
 * from files. It fetches records all at once, by page and order, by id, as the latest record or as
 * bookmarks. It also toggles bookmarks, deletes records and registers a listener for lost records.
 */
package com.lanleria.voice.changer.data.repository

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.exception.AppException
import java.io.File

interface MediaRepository {
    fun sync()
    fun open()
    fun close()

    @Throws(AppException::class)
    fun insertMedia(newFile: File): MediaItem

    fun deleteAllRecords(): Boolean

    /**
     * Deletion receives an ActivityResultLauncher for IntentSenderRequest, so an implementation
     * can start an IntentSender and receive its result.
     */
    fun deleteMedia(id: Long, deleteMediaLauncher: ActivityResultLauncher<IntentSenderRequest>): Boolean

    fun addToBookmarks(id: Long): Boolean

    fun removeFromBookmarks(id: Long): Boolean
    fun getAllRecords(): List<MediaItem>
    fun getRecords(page: Int, order: Int): List<MediaItem>

    fun getMedia(id: Long): MediaItem?

    fun getLastRecord(): MediaItem?
    fun getAllItemsIds(): List<Long>
    fun getBookmarks(): List<MediaItem>
    fun setOnRecordsLostListener(listener: OnRecordsLostListener?)

    interface OnRecordsLostListener
}
