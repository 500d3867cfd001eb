/*
 * Reads MediaStore video entries into the same MediaItem shape used for audio, taking the id,
 * display name, duration, MIME type, size and added time from the video columns. Row parsing sits
 * in a private helper, and readCursor guards it so that a missing column or bad value yields null.
 * readUri queries the Uri with every column, takes the first row and closes the cursor on every
 * path.
 */
package com.lanleria.voice.changer.data.repository.mediastore

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.lanleria.voice.changer.data.model.MediaItem

class VideoReader(val context: Context) : MediaStoreReader {

    /**
     * Expects the cursor to sit on a valid row already; it never moves the cursor itself.
     */
    private fun readCursorImpl(cursor: Cursor): MediaItem {
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
        val duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
        val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
        // The Uri is built from the row id under the external video collection, not copied from
        // the cursor's source.
        val uri = ContentUris.withAppendedId(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            id
        )
        val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE))
        val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))
        // DATE_ADDED is stored in seconds
        val dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)) * 1000

        // dateAdded is in milliseconds, for example 1,600,000,000 seconds becomes
        // 1,600,000,000,000.
        return MediaItem(id, name, duration, dateAdded, mimeType, size, uri)
    }

    override fun readCursor(cursor: Cursor): MediaItem? {
        return try {
            readCursorImpl(cursor)
        } catch (e: Exception) {
            null
        }
    }

    override fun readUri(uri: Uri): MediaItem? {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        // A null cursor and an empty result are both reported as null, the same as a row that
        // fails to parse.
        return if (cursor != null && cursor.moveToFirst()) {
            cursor.use { readCursor(it) }
        } else {
            cursor?.close()
            null
        }
    }
}
