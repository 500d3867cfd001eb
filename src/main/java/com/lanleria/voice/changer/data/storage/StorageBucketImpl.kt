/*
 * Resolves relative paths to files cached under localDir and downloads missing or empty ones from
 * DO_BASE_URL through StorageHelper. Each download gets its own MutableLiveData with an observer
 * added through observeForever. That observer turns StorageResult events into callback calls and
 * clears the path from downloadingMap on success or error. observersMap and resultLiveDatas keep
 * these pairs, because observeForever observers stay attached until removeObservers detaches them.
 */
package com.lanleria.voice.changer.data.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.telriro.storagehelper.StorageHelper
import com.telriro.storagehelper.utils.StorageResult
import java.io.File

class StorageBucketImpl(
    private val localDir: File
) : StorageBucket {
    companion object {
        private const val TAG = "FirebaseStorageBucket"
    }

    /**
     * Holds the paths that have a download in flight. Every entry is true, so a missing key means
     * the path is not downloading.
     */
    private val downloadingMap = LinkedHashMap<String, Boolean>()
    private val observersMap = HashMap<LiveData<StorageResult<File>>, Observer<StorageResult<File>>>()
    private val resultLiveDatas = mutableListOf<LiveData<StorageResult<File>>>()


    override fun getFile(path: String, callback: StorageTaskCallback?) {
        try {
            val localFile = File(localDir, path)
            // A zero-length file counts as missing, so an empty leftover is downloaded again
            // instead of being returned.
            if (localFile.exists() && localFile.length() > 0) {
                callback?.onFileResolved(localFile)
            } else {
                localFile.parentFile?.mkdirs()
                if (localFile.parentFile != null) {
                    val liveData = MutableLiveData<StorageResult<File>>()
                    val observer = Observer<StorageResult<File>> { result ->
                        when (result) {
                            is StorageResult.Error -> {
                                downloadingMap.remove(path)
                                // The partial file is deleted so that a later getFile does not
                                // treat leftover bytes as a finished download. The callback
                                // receives null instead of the error.
                                localFile.delete()
                                callback?.onFailed(null)


                            }

                            is StorageResult.Progress -> {
                                // Progress is forwarded as a value out of 100; for example, a
                                // progress of 42 becomes onProgress(42, 100).
                                callback?.onProgress(result.progress.toLong(), 100L)

                            }

                            is StorageResult.Success -> {
                                downloadingMap.remove(path)
                                callback?.onFileResolved(localFile)
                            }
                        }
                    }

                    liveData.observeForever(observer)

                    observersMap[liveData] = observer

                    resultLiveDatas.add(liveData)
                    downloadingMap[path] = true
                    // The URL joins DO_BASE_URL and the path with a slash, so "voices/a.mp3"
                    // becomes "<base>/voices/a.mp3". The download targets the parent directory,
                    // and Success reports localFile.
                    StorageHelper.downloadFile("$DO_BASE_URL/$path", localFile.parentFile!!, liveData)
                    return
                }
                // Reached only when the target file has no parent directory to download into.
                callback?.onFailed(null)
            }
        } catch (e: Exception) {
            // Clears the in-flight marker so that a failure before the download starts does not
            // leave isDownloading returning true.
            downloadingMap.remove(path)
            callback?.onFailed(e)
        }
    }

    override fun getLocalFile(path: String): File? {
        return try {
            val localFile = File(localDir, path)
            return if (localFile.exists()) localFile else null
        } catch (e: Exception) {
            null
        }
    }

    override fun hasFile(path: String): Boolean {
        return try {
            val localFile = File(localDir, path)
            return localFile.exists()
        } catch (e: Exception) {
            false
        }
    }

    override fun isDownloading(path: String): Boolean {
        return downloadingMap[path] ?: false
    }


    /**
     * Detaches every stored observer from its LiveData and then drops the bookkeeping entries.
     * downloadingMap is left unchanged, so a path still in flight keeps reporting as downloading.
     */
    override fun removeObservers() {
        resultLiveDatas.forEach {
            observersMap[it]?.let { observer ->
                it.removeObserver(observer)
            }
            observersMap.remove(it)
        }
        resultLiveDatas.clear()
    }

}
