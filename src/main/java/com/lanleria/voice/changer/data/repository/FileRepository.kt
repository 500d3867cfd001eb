/*
 * Declares file operations for recordings: deleting a file, checking free space, and creating
 * uniquely named record, media and temp files. A failed file creation is reported as
 * CantCreateFileException.
 */
package com.lanleria.voice.changer.data.repository

import android.content.Context
import com.lanleria.voice.changer.exception.CantCreateFileException
import java.io.File

interface FileRepository {

    fun deleteRecordFile(path: String?): Boolean

    @Throws(IllegalArgumentException::class)
    fun hasAvailableSpace(context: Context): Boolean

    @Throws(CantCreateFileException::class)
    fun provideRecordFile(): File

    @Throws(CantCreateFileException::class)
    fun createMediaFile(fileName: String): File

    @Throws(CantCreateFileException::class)
    fun createTempFile(fileName: String): File


}
