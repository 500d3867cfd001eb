package com.telriro.storagehelper.utils

import net.lingala.zip4j.ZipFile
import java.io.File

internal object ZipUtils {
    /** Extracts [zip] into [destDir] (with [password] if the archive is encrypted); the result holds destDir. */
    fun unzip(zip: File, destDir: File, password: String?): StorageResult<File> = try {
        ZipFile(zip, password?.toCharArray()).extractAll(destDir.path)
        StorageResult.Success(destDir)
    } catch (e: Exception) {
        CrashlyticsUtils.recordException(e)
        StorageResult.Error(ErrorType.UNKNOWN_ERROR)
    }
}
