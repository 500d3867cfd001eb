/*
 * Keeps an in-memory list of the audio and video files this app has put into the device media
 * store, and serves lookups, sorted pages, inserts, deletes and bookmarks from it. Every public
 * method first calls open() if needed, which loads the list through loadVideos and loadAudios and
 * then copies each item's bookmark flag from a private SharedPreferences file. insertMedia copies
 * a file into the matching media-store collection, reads the new row back and appends it to the
 * list. close() drops the list, and sync() reloads it from the store. A single shared instance
 * comes from getInstance.
 */
package com.lanleria.voice.changer.data.repository

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.lanleria.voice.changer.component.settings.repository.Prefs
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.data.repository.mediastore.AudioReader
import com.lanleria.voice.changer.data.repository.mediastore.VideoReader
import com.lanleria.voice.changer.exception.AppException
import app.files.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import media.AudioMetadata
import media.VideoMetadata
import mediastore.MediaDeleter

class MediaStoreRepositoryImpl private constructor(
    internal val context: Context,
    private val prefs: Prefs
) : MediaRepository {

    /**
     * Cache filled by open(): videos first, then audios, each group sorted by display name, with
     * items added by insertMedia appended at the end.
     */
    private val mediaItems = mutableListOf<MediaItem>()
    /**
     * Bookmark flags keyed by the media id as a decimal string, such as "42" -> true; ids with no
     * entry count as not bookmarked.
     */
    private val bookmarkMap = context.getSharedPreferences("MediaStoreRepositoryImpl", Context.MODE_PRIVATE)
    /**
     * Only set after a full load succeeds, so a failed open() is retried on the next call.
     */
    private var isOpen = false

    private var onLostRecordsListener: MediaRepository.OnRecordsLostListener? = null

    /**
     * Updates both the cached item and the stored flag; returns false when the id is not in the
     * cached list.
     */
    override fun addToBookmarks(id: Long): Boolean {
        if (!isOpen) open()
        return getMedia(id)?.let {
            it.bookmark = true
            bookmarkMap.edit().putBoolean(it.id.toString(), true).apply()
            true
        } ?: false
    }

    override fun close() {
        mediaItems.clear()
        isOpen = false
    }

    override fun deleteAllRecords(): Boolean {
        return false
    }

    /**
     * The result comes from MediaDeleter; an unknown id, a null uri or any exception gives false,
     * and the cached list is not changed here.
     */
    override fun deleteMedia(id: Long, deleteMediaLauncher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        try {
            if (!isOpen) open()
            getMedia(id)?.uri?.let {
                return MediaDeleter.delete(context, deleteMediaLauncher, it)
            }
        } catch (exception: Exception) {
            return false
        }
        return false
    }

    override fun getAllItemsIds(): List<Long> {
        if (!isOpen) open()
        return mediaItems.map { it.id }
    }

    override fun getAllRecords(): List<MediaItem> {
        if (!isOpen) open()
        // Returns a new list, so callers can't reorder or resize the cache, though the MediaItem
        // objects are shared.
        return mediaItems.toMutableList()
    }

    override fun getBookmarks(): List<MediaItem> {
        if (!isOpen) open()
        // Filters on the stored flag rather than on each item's bookmark field.
        return mediaItems.filter {
            bookmarkMap.getBoolean(it.id.toString(), false)
        }
    }

    override fun getLastRecord(): MediaItem? {
        if (!isOpen) open()
        // Follows cache order, so this is the last item inserted since open(), or else the last
        // audio by name, or else the last video.
        return mediaItems.lastOrNull()
    }

    override fun getMedia(id: Long): MediaItem? {
        if (!isOpen) open()
        return mediaItems.firstOrNull { it.id == id }
    }

    override fun getRecords(page: Int, order: Int): List<MediaItem> {
        // There is only one page: page 0 holds every item and any higher page is empty.
        if (page > 0) return emptyList()
        if (!isOpen) open()
        // Order codes: 1 newest first, 4 oldest first, 2 and 5 name ascending and descending, 3
        // and 6 duration ascending and descending; any other code keeps cache order.
        return when (order) {
            1 -> mediaItems.sortedByDescending { it.created }
            2 -> mediaItems.sortedBy { it.name }
            3 -> mediaItems.sortedBy { it.durationMillis }
            4 -> mediaItems.sortedBy { it.created }
            5 -> mediaItems.sortedByDescending { it.name }
            6 -> mediaItems.sortedByDescending { it.durationMillis }
            else -> mediaItems.toMutableList()
        }.toMutableList()
    }

    /**
     * The kind is picked by the MIME type from the path; a "video/mp4" path goes to the video
     * collection. A failed insert or an unknown type throws AppException(13), and a row that can't
     * be read back throws AppException(14).
     */
    override fun insertMedia(newFile: File): MediaItem {
        if (!isOpen) open()
        return when {
            FileUtils.getMimeTypeFromPath(newFile.absolutePath)?.startsWith("video") == true -> {
                val uri = context.insertVideo(newFile)
                if (uri != null) {
                    val reader = VideoReader(context)
                    reader.readUri(uri)
                        ?.also {
                            mediaItems.add(it)
                        } ?: throw AppException(14)
                } else throw AppException(13)
            }
            FileUtils.getMimeTypeFromPath(newFile.absolutePath)?.startsWith("audio") == true -> {
                val uri = context.insertAudio(newFile)
                if (uri != null) {
                    val reader = AudioReader(context)
                    reader.readUri(uri)
                        ?.also {
                            mediaItems.add(it)
                        } ?: throw AppException(14)
                } else throw AppException(13)
            }
            else -> {
                throw AppException(13)
            }
        }
    }

    /**
     * Tags each inserted file with a fixed artist; album_artist is only added on Android R and
     * above.
     */
    private fun artistValues() = ContentValues().apply {
        put("artist", "ET Voice Changer")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            put("album_artist", "ET Voice Changer")
        }
    }

    private fun Context.insertVideo(file: File): Uri? {
        val artist = artistValues()
        val values = ContentValues().apply {
            putAll(VideoMetadata.toContentValues(file))
            putAll(artist)
        }
        return insertFile(
            file,
            values,
            MediaStore.Video.Media.getContentUri("external_primary"),
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            Environment.DIRECTORY_MOVIES
        )
    }

    private fun Context.insertAudio(file: File): Uri? {
        val artist = artistValues()
        val values = ContentValues().apply {
            putAll(AudioMetadata.toContentValues(file))
            putAll(artist)
        }
        return insertFile(
            file,
            values,
            MediaStore.Audio.Media.getContentUri("external_primary"),
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            Environment.DIRECTORY_MUSIC
        )
    }

    // Returns null when the file could not be added to the media store.
    private fun Context.insertFile(
        file: File,
        values: ContentValues,
        collection: Uri,
        legacyCollection: Uri,
        legacyDirectory: String
    ): Uri? {
        // Holds the row uri once it exists, so the catch block can remove a row left half-written.
        var pending: Uri? = null
        return try {
            // From Android Q, the row is inserted with is_pending = 1, the bytes are streamed into
            // it, and then is_pending is set back to 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Hidden from other apps until the content is written
                values.put("is_pending", 1)
                // A null insert means no row was made, so there is nothing to clean up.
                val uri = contentResolver.insert(collection, values)?.also { pending = it } ?: return null
                contentResolver.openOutputStream(uri)?.use { output ->
                    FileInputStream(file).use { input ->
                        val buffer = ByteArray(4096)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) break
                            output.write(buffer, 0, read)
                        }
                    }
                }
                // The same values are sent again with is_pending cleared, which makes the entry
                // visible.
                values.put("is_pending", 0)
                contentResolver.update(uri, values, null, null)
                uri
            } else {
                // Before Q, the file is copied into a subfolder of the public Movies or Music
                // directory, and the row points at that copy through the _data column.
                val target = FileUtils.createFile(
                    File(Environment.getExternalStoragePublicDirectory(legacyDirectory), "ETVoiceChanger"),
                    file.name
                ) ?: throw IOException()
                file.copyTo(target)
                values.put("_data", target.absolutePath)
                contentResolver.insert(legacyCollection, values)
            }
        } catch (exception: Exception) {
            // A failed copy or update leaves no pending row behind.
            pending?.let { contentResolver.delete(it, null, null) }
            null
        }
    }

    /**
     * Any exception leaves isOpen false and the list possibly half filled; the next call clears it
     * and loads again.
     */
    override fun open() {
        try {
            if (!isOpen) {
                // Clearing first stops a retry after a failed load from adding duplicates.
                mediaItems.clear()
                mediaItems.addAll(loadVideos())
                mediaItems.addAll(loadAudios())
                mediaItems.forEach {
                    it.bookmark = bookmarkMap.getBoolean(it.id.toString(), false)
                }
                isOpen = true
            }
        } catch (exception: Exception) {
            // Loading failed; the repository stays closed
        }
    }

    override fun removeFromBookmarks(id: Long): Boolean {
        if (!isOpen) open()
        return getMedia(id)?.let {
            it.bookmark = false
            bookmarkMap.edit().putBoolean(it.id.toString(), false).apply()
            true
        } ?: false
    }

    override fun setOnRecordsLostListener(listener: MediaRepository.OnRecordsLostListener?) {
        onLostRecordsListener = listener
    }

    /**
     * Forces a reload from the media store even when already open, picking up changes made outside
     * this app.
     */
    override fun sync() {
        try {
            close()
            open()
        } catch (exception: Exception) {
            // Sync failures are ignored
        }

    }

    companion object {
        const val TAG = "MediaStoreRepositoryImpl"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: MediaStoreRepositoryImpl? = null

        /**
         * Double-checked locking: the second null check inside the lock stops two threads from
         * each making an instance. Later calls ignore their arguments and return the first
         * instance.
         */
        fun getInstance(context: Context, prefs: Prefs) = instance ?: synchronized(MediaStoreRepositoryImpl::class.java) {
            instance ?: MediaStoreRepositoryImpl(context, prefs).also { instance = it }
        }
    }

}
