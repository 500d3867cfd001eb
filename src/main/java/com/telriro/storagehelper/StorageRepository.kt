/*
 * Keeps the hosting configuration, turns file paths into download URLs, and either serves an
 * existing file from disk or schedules a WorkManager download. download takes the file name from
 * the URL's last segment and rejects an empty one. With useCache it returns a non-empty local
 * copy. Otherwise it enqueues a one-time DownloadWorkManager request that waits for a network
 * connection. Results reach the caller's LiveData through a DownloadWorkObserver registered with
 * observeForever, which removes itself when the work ends.
 */
package com.telriro.storagehelper

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.telriro.storagehelper.utils.CrashlyticsUtils
import com.telriro.storagehelper.utils.ErrorType
import com.telriro.storagehelper.utils.StorageResult
import com.telriro.storagehelper.utils.ZipUtils
import com.telriro.storagehelper.workmanagers.DownloadWorkManager
import java.io.File

internal class StorageRepository(private val application: Application,
                        private val hostingService: HostingService,
                        private val spaceName: String) {

    fun getBaseUrl(): String {
        return when (hostingService) {
            // Base Url for Google Cloud Storage
            HostingService.GCS -> "https://storage.googleapis.com/$spaceName"
            // Base Url for Digital Ocean Spaces
            else -> "https://$spaceName.nyc3.cdn.digitaloceanspaces.com"
        }
    }

    fun getDownloadUrl(vararg path: String): String {
        // With base URL B, the single string B/a.zip is returned unchanged, while ("dir", "a.zip")
        // gives B/dir/a.zip; a single path containing B anywhere is also taken as complete.
        if (path.size == 1 && path[0].contains(getBaseUrl())) { // If full download URL passed
            return path[0]
        }
        // Append the download URL
        return StringBuilder().apply {
            append(getBaseUrl())
            path.forEach { fileName ->
                append("/")
                append(fileName)
            }
        }.toString()
    }

    fun getHostingService(): HostingService {
        return hostingService
    }

    fun getSpaceName(): String {
        return spaceName
    }

    private fun getCachedFile(destDirectory: File, fileName: String): File? {
        // A blank name means no cached file; any exception while checking the file is recorded and
        // treated as a cache miss.
        return if (fileName.isBlank()) null else try {
            val localFile = File(destDirectory, fileName)
            // A zero-length file counts as absent, so an empty file is downloaded again.
            if (localFile.exists() && localFile.length() > 0) localFile else null
        } catch (ex: Exception) {
            CrashlyticsUtils.recordException(ex)
            null
        }
    }

    fun download(downloadUrl: String,
                 destDirectory: File,
                 unzipFile: Boolean,
                 password: String?,
                 liveData: MutableLiveData<StorageResult<File>>?,
                 useCache: Boolean) {

        // Get file name from URL
        val fileName = if (downloadUrl.isNotEmpty()) {
            // Everything after the last slash, e.g. B/dir/a.zip gives a.zip; a URL ending in a
            // slash gives an empty name and is rejected below.
            downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1)
        } else {
            ""
        }

        // Fail if file name is empty (invalid URL)
        if (fileName.isEmpty()) {
            Log.e("StorageHelper", "Invalid URL: '$downloadUrl'")
            liveData?.value = StorageResult.Error(ErrorType.INVALID_URL_ERROR)
            return
        }

        // Handle cached path
        if (useCache) {
            getCachedFile(destDirectory, fileName)?.run {
                if (unzipFile) {
                    // A cached archive is unzipped again on every call, and the result is set
                    // synchronously rather than through the worker.
                    liveData?.value = ZipUtils.unzip(this, destDirectory, password)
                } else {
                    liveData?.value = StorageResult.Success(this)
                }
                return
            }
        }

        // Start file download using WorkManager
        val workManager = WorkManager.getInstance(application)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The worker gets only the URL and destination path; unzipping and the password stay with
        // the observer.
        val inputData = workDataOf(
            "url" to downloadUrl,
            "dest_directory_path" to destDirectory.toString()
        )

        val downloadWorkRequest = OneTimeWorkRequestBuilder<DownloadWorkManager>()
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        workManager.enqueue(downloadWorkRequest)

        val workInfoLiveData = workManager.getWorkInfoByIdLiveData(downloadWorkRequest.id)
        val workInfoObserver = DownloadWorkObserver(liveData, unzipFile, destDirectory, password, workInfoLiveData)
        // observeForever needs no lifecycle owner, so the observer stays attached until it removes
        // itself at a finished state.
        workInfoLiveData.observeForever(workInfoObserver)
    }
}
