/*
 * Loads this app's media-store entries for the repository, one function for audio and one for
 * video, both built the same way. Each queries the external collection for rows whose album equals
 * a fixed string, sorted by display name ascending. It turns each row into a MediaItem with the
 * matching reader and skips rows the reader returns null for. A null cursor gives an empty list.
 * open() calls loadVideos before loadAudios.
 */
package com.lanleria.voice.changer.data.repository

import android.os.Build
import android.provider.MediaStore
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.data.repository.mediastore.AudioReader
import com.lanleria.voice.changer.data.repository.mediastore.VideoReader

fun MediaStoreRepositoryImpl.loadAudios(): List<MediaItem> {
    val collection =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and above, this uses the volume that spans all external storage; the elvis
            // fallback gives the legacy uri on older versions.
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            null
        } ?: MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    val projection = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.DATE_ADDED,
        MediaStore.Audio.Media.MIME_TYPE,
        MediaStore.Audio.Media.SIZE
    )
    val mediaList = mutableListOf<MediaItem>()
    // Matches the album only, so the rows come from files tagged with that album name, not from a
    // folder path.
    val selection = MediaStore.Audio.AudioColumns.ALBUM + "=?"
    val args = arrayOf("ETVoiceChanger")
    val sortOrder = MediaStore.Audio.AudioColumns.DISPLAY_NAME + " ASC"

    val query = context.contentResolver.query(
        collection,
        projection,
        selection,
        args,
        sortOrder
    )

    // use closes the cursor even when a reader throws; the exception still goes up to open(),
    // which leaves the repository closed.
    return query?.use {

        val audioReader = AudioReader(context)
        while (it.moveToNext()) {
            audioReader.readCursor(it)?.let { item ->
                mediaList.add(item)
            }
        }
        mediaList.toList()

    } ?: emptyList()
}

fun MediaStoreRepositoryImpl.loadVideos(): List<MediaItem> {
    val collection =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            null
        } ?: MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    val projection = arrayOf(
        MediaStore.Video.VideoColumns._ID,
        MediaStore.Video.VideoColumns.ALBUM,
        MediaStore.Video.VideoColumns.DISPLAY_NAME,
        MediaStore.Video.VideoColumns.DURATION,
        MediaStore.Video.VideoColumns.DATE_ADDED,
        MediaStore.Video.VideoColumns.MIME_TYPE,
        MediaStore.Video.VideoColumns.SIZE
    )
    val mediaList = mutableListOf<MediaItem>()
    // Same album filter as in loadAudios, applied to the video collection.
    val selection = MediaStore.Video.VideoColumns.ALBUM + "=?"
    val args = arrayOf("ETVoiceChanger")
    val sortOrder = MediaStore.Video.VideoColumns.DISPLAY_NAME + " ASC"

    val query = context.contentResolver.query(
        collection,
        projection,
        selection,
        args,
        sortOrder
    )

    return query?.use {

        val videoReader = VideoReader(context)
        while (it.moveToNext()) {
            // Rows that the video reader can't turn into an item are skipped rather than failing
            // the whole load.
            videoReader.readCursor(it)?.let { item ->
                mediaList.add(item)
            }
        }
        mediaList.toList()

    } ?: emptyList()
}
