/*
 * Serves files that already sit under a fixed directory and never downloads anything. Each path is
 * resolved relative to that directory, and getFile answers through the callback synchronously.
 */
package com.lanleria.voice.changer.data.storage

import java.io.File
import java.io.IOException

class LocalFileStorage(private val directory: File) : StorageBucket {

    override fun getFile(path: String, callback: StorageTaskCallback?) {
        val file = File(directory, path)
        if (file.exists()) {
            callback?.onFileResolved(file)
        } else {
            // A missing file is reported as an IOException naming the path, and onProgress is
            // never called here.
            callback?.onFailed(IOException("File not found $path"))
        }
    }

    override fun getLocalFile(path: String): File? {
        return if (hasFile(path)) File(directory, path) else null
    }

    override fun hasFile(path: String): Boolean {
        // Any exception while building or checking the File is treated as the file being absent.
        return try {
            val file = File(directory, path)
            file.exists()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Nothing is ever fetched, so no path is ever reported as downloading.
     */
    override fun isDownloading(path: String): Boolean {
        return false
    }

    override fun removeObservers() {
    }
}
