/*
 * Receives the outcome of a StorageBucket.getFile request as progress updates, the resolved file,
 * or a failure whose error may be null.
 */
package com.lanleria.voice.changer.data.storage

import java.io.File

interface StorageTaskCallback {
    fun onProgress(completed: Long, total: Long)
    fun onFileResolved(file: File)
    fun onFailed(error: Exception?)
}
