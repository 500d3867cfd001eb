/*
 * Common contract for building a MediaItem from a MediaStore cursor row or from a content Uri,
 * with null standing for an entry that could not be read.
 */
package com.lanleria.voice.changer.data.repository.mediastore

import android.database.Cursor
import android.net.Uri
import com.lanleria.voice.changer.data.model.MediaItem

interface MediaStoreReader {
    fun readCursor(cursor: Cursor): MediaItem?

    fun readUri(uri: Uri): MediaItem?
}
