/*
 * Store of files addressed by relative path. It can resolve a file asynchronously through a
 * StorageTaskCallback or check directly for a local copy.
 */
package com.lanleria.voice.changer.data.storage

import java.io.File

interface StorageBucket {

    fun getFile(path: String, callback: StorageTaskCallback?)

    fun getLocalFile(path: String): File?

    fun isDownloading(path: String): Boolean

    fun hasFile(path: String): Boolean

    fun removeObservers()
}
