/*
 * Reads a file's audio metadata with the platform MediaExtractor and returns it as a RecordInfo or
 * a MediaItem. readRecordInfo checks that the file exists and has an extension, selects the first
 * track whose mime starts with audio/, and then reads the duration and mime from that track's
 * format. readMedia builds a MediaItem with id -1 from this result. Any exception inside
 * readRecordInfo gives back a fallback RecordInfo with an empty mime and zero duration.
 */
package com.lanleria.voice.changer.component.media.audio.playback.audio

import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.data.model.RecordInfo
import com.lanleria.voice.changer.utils.FileUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale

object MediaInfoExtractor {
    private const val TAG = "AudioDecoder"

    fun readMedia(newFile: File): MediaItem {
        val info = readRecordInfo(newFile)

        val mediaName = FileUtil.removeFileExtension(newFile.name)
        // A negative duration is stored as 0.
        val duration =
            if (info.durationMillis >= 0) info.durationMillis else 0L
        val dateAdded = newFile.lastModified()
        val mimeType = info.mimeType
        val size = info.size
        val uri = Uri.fromFile(newFile)

        return MediaItem(-1, mediaName, duration, dateAdded, mimeType, size, uri)
    }

    @JvmStatic
    @Throws(OutOfMemoryError::class, IllegalStateException::class)
    fun readRecordInfo(inputFile: File): RecordInfo {
        var extractor: MediaExtractor? = null
        try {
            if (!inputFile.exists()) {
                throw FileNotFoundException(inputFile.absolutePath)
            }

            // "Song.MP3" splits into ["song", "mp3"], but "song" gives one part, so the
            // IOException is thrown and then caught, and the fallback info is returned.
            val fileExtension = inputFile.name.lowercase(Locale.ROOT).split("\\.".toRegex()).toTypedArray()
            if (fileExtension.size < 2) {
                throw IOException()
            }

            extractor = MediaExtractor()
            extractor.setDataSource(inputFile.path)

            val nTracks = extractor.trackCount
            var format: MediaFormat? = null
            var i = 0
            while (i < nTracks) {
                format = extractor.getTrackFormat(i)
                try {
                    // A track format with no mime makes !! throw; the exception is swallowed and
                    // the loop goes on to the next track.
                    val mime = format.getString(MediaFormat.KEY_MIME)!!
                    if (mime.startsWith("audio/")) {
                        extractor.selectTrack(i)

                        break
                    }
                } catch (e: Exception) {
                }
                i++
            }

            // If no audio track was found, the loop ends with i equal to nTracks, and format is
            // still null only when the file has no tracks.
            if (i == nTracks || format == null) {
                throw IOException("No audio track found in $inputFile")
            }

            var durationUs: Long = 0
            var mimeType = ""

            try {
                durationUs = format.getLong(MediaFormat.KEY_DURATION)
            } catch (e: Exception) {

            }

            try {
                val mime =
                    format.getString(MediaFormat.KEY_MIME)

                if (mime != null)
                    mimeType = mime
            } catch (e: Exception) {

            }

            return RecordInfo(
                inputFile.name,
                mimeType,
                durationUs / 1000,
                inputFile.length(),
                inputFile.lastModified()
            )
        } catch (ignored: Exception) {
        } finally {
            // This release runs on every path, including the successful return and each exception
            // that is caught.
            extractor?.release()
        }

        return RecordInfo(inputFile.name, "", 0, inputFile.length(), inputFile.lastModified())
    }
}
