/*
 * Implements the file repository as a process-wide singleton over app-private folders: records and
 * media go under filesDir, temp files under cacheDir. Prefs settings decide the record file name,
 * its extension and the free-space estimate. Each new file comes from the unique-file helper, and
 * a null result becomes CantCreateFileException.
 */
package com.lanleria.voice.changer.data.repository

import app.files.FileUtils
import android.content.Context
import com.lanleria.voice.changer.component.settings.repository.Prefs
import com.lanleria.voice.changer.exception.CantCreateFileException
import com.lanleria.voice.changer.utils.FileUtil
import java.io.File

class FileRepositoryImpl private constructor(context: Context, private val prefs: Prefs) :
    FileRepository {
    private val recordingDir: File = File(context.filesDir, "records")
    /**
     * mkdirs runs only once, when the singleton is constructed.
     */
    private val tempDir: File =
        File(context.cacheDir, "temp").apply { mkdirs() }
    private val mediaDir: File = File(context.filesDir, "media").apply { mkdirs() }
    override fun deleteRecordFile(path: String?): Boolean {
        // A null path returns false without touching the file system.
        return if (path != null) {
            val file = File(path)
            FileUtil.deleteFile(file)
        } else {
            false
        }
    }

    @Throws(IllegalArgumentException::class)
    override fun hasAvailableSpace(context: Context): Boolean {
        // Space counts as available only when the estimated recording time is above 10 seconds. An
        // unknown format yields -1, so the answer is false.
        return spaceToTimeMillis(
            FileUtil.getAvailableInternalMemorySize(context),
            prefs.settingRecordingFormat,
            prefs.settingSampleRate,
            prefs.settingBitrate,
            prefs.settingChannelCount
        ) > 10000L
    }


    @Throws(CantCreateFileException::class)
    override fun provideRecordFile(): File {
        // The counter is incremented before naming, so a counted name uses the new value. It is
        // also incremented when a different naming format is selected.
        prefs.incrementRecordCounter()
        val fileNameBase = when (prefs.settingNamingFormat) {
            "date_iso8601" -> FileUtil.generateRecordNameDateISO8601()
            "record" -> FileUtil.generateRecordNameCounted(prefs.recordCounter)
            "date" -> FileUtil.generateRecordNameDateVariant()
            "timestamp" -> FileUtil.generateRecordNameMills()
            "date_us" -> FileUtil.generateRecordNameDateUS()
            else -> FileUtil.generateRecordNameCounted(prefs.recordCounter)
        }
        // Any unknown recording format falls back to the m4a extension.
        val ext = when (prefs.settingRecordingFormat) {
            "3gp" -> "3gp"
            "wav" -> "wav"
            "m4a" -> "m4a"
            else -> "m4a"
        }
        return FileUtils.createUniqueFile(recordingDir, FileUtil.addExtension(fileNameBase, ext))
            ?: throw CantCreateFileException()
    }

    @Throws(CantCreateFileException::class)
    override fun createMediaFile(fileName: String): File {
        return FileUtils.createUniqueFile(mediaDir, fileName) ?: throw CantCreateFileException()
    }

    @Throws(CantCreateFileException::class)
    override fun createTempFile(fileName: String): File {
        return FileUtils.createUniqueFile(tempDir, fileName) ?: throw CantCreateFileException()
    }


    private fun spaceToTimeMillis(
        spaceBytes: Long,
        recordingFormat: String,
        sampleRate: Int,
        bitrate: Int,
        channels: Int,
    ): Long {
        // Converts free bytes to milliseconds of recording. m4a at bitrate 128000 uses 16000 bytes
        // per second, so 1600000 bytes gives 100 × 1000 = 100000 ms. 3gp assumes 1500 bytes per
        // second. wav assumes 2 bytes per sample, so 44100 Hz mono uses 88200 bytes per second.
        return when (recordingFormat) {
            "m4a" -> spaceBytes / (bitrate / 8) * 1000
            "3gp" -> (spaceBytes / 1500) * 1000
            "wav" -> spaceBytes / (sampleRate * channels * 2L) * 1000
            else -> -1
        }
    }

    companion object {
        @Volatile
        private var instance: FileRepositoryImpl? = null

        /**
         * Double-checked locking on a volatile field. Once an instance exists, the context and
         * prefs passed on later calls are ignored.
         */
        fun getInstance(context: Context, prefs: Prefs): FileRepositoryImpl {
            if (instance == null) {
                synchronized(FileRepositoryImpl::class.java) {
                    if (instance == null) {
                        instance = FileRepositoryImpl(context, prefs)
                    }
                }
            }
            return instance!!
        }
    }


}
