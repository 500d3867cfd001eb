package com.lanleria.voice.changer.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * File-name helpers. Record names start with "Record-" and differ by the naming setting.
 */
object FileUtil {
    private const val RECORD_PREFIX = "Record-"

    fun generateRecordNameCounted(counter: Long): String = "$RECORD_PREFIX$counter"

    fun generateRecordNameDateVariant(): String = RECORD_PREFIX + formatNow("dd.MM.yyyy-HH.mm.ss")

    fun generateRecordNameDateUS(): String = RECORD_PREFIX + formatNow("MM.dd.yyyy-hh.mm.ss-a")

    fun generateRecordNameDateISO8601(): String = RECORD_PREFIX + formatNow("yyyy-MM-dd'T'HH-mm-ss")

    fun generateRecordNameMills(): String = RECORD_PREFIX + System.currentTimeMillis()

    fun addExtension(name: String, extension: String): String = "$name.$extension"

    /** "voice.mp3" gives "mp3"; a name without a dot gives null. */
    fun getExtension(name: String): String? = if ('.' in name) name.substringAfterLast('.') else null

    fun deleteFile(file: File): Boolean = file.delete()

    fun isExist(path: String): Boolean = File(path).exists()

    /** "voice.mp3" gives "voice"; a name without a dot stays as it is. */
    fun removeFileExtension(name: String): String = name.substringBeforeLast('.')

    /** Free bytes in the app's internal storage. */
    fun getAvailableInternalMemorySize(context: Context): Long = context.filesDir.usableSpace

    private fun formatNow(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date())

    /** Where records were kept before the media store: the app's external music folder. */
    @Throws(FileNotFoundException::class)
    fun getPrivateRecordsDir(context: Context): File? =
        context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: throw FileNotFoundException()
}
