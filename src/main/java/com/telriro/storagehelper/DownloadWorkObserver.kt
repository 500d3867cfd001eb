/*
 * Turns WorkManager status updates for one download request into StorageResult values on an
 * optional caller-supplied LiveData. RUNNING becomes progress. SUCCEEDED becomes the downloaded
 * file, or the result of unzipping it into destDirectory with the optional password. FAILED
 * becomes a network, invalid-URL or unknown error, chosen from flags in the output data. The
 * observer unregisters itself from workInfoLiveData once the work finishes or the WorkInfo is
 * null, so it must be given the same LiveData it is registered on.
 */
package com.telriro.storagehelper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.telriro.storagehelper.utils.ErrorType
import com.telriro.storagehelper.utils.StorageResult
import com.telriro.storagehelper.utils.ZipUtils
import java.io.File

internal class DownloadWorkObserver(private val liveData: MutableLiveData<StorageResult<File>>?,
                                    private val unzipFile: Boolean,
                                    private val destDirectory: File,
                                    private val password: String?,
                                    private val workInfoLiveData: LiveData<WorkInfo?>) : Observer<WorkInfo?> {

    override fun onChanged(workInfo: WorkInfo?) {
        if (workInfo == null) { // Error
            liveData?.value = StorageResult.Error(ErrorType.UNKNOWN_ERROR)
            workInfoLiveData.removeObserver(this)
            return
        }

        val workStatus = workInfo.state
        val output = workInfo.outputData

        when {
            workStatus == WorkInfo.State.RUNNING -> {
                // Report the current progress
                val progress = (workInfo.progress.keyValueMap["progress"] as? Int) ?: 0
                liveData?.value = StorageResult.Progress(progress)
            }
            workStatus == WorkInfo.State.SUCCEEDED -> { // Done
                // The worker hands back the downloaded file's path under the result key; without
                // it the success is reported as an unknown error.
                output.getString("result")?.run {
                    val downloadedFile = File(this)
                    if (unzipFile) {
                        liveData?.value = ZipUtils.unzip(File(this), destDirectory, password)
                    } else {
                        liveData?.value = StorageResult.Success(downloadedFile)
                    }
                } ?: run {
                    liveData?.value = StorageResult.Error(ErrorType.UNKNOWN_ERROR)
                }
            }
            workStatus == WorkInfo.State.FAILED -> { // Error
                // Only the presence of the flag is checked, so a stored false still selects the
                // network error.
                val networkError = output.keyValueMap["error"] as? Boolean
                if (networkError != null) {
                    liveData?.value = StorageResult.Error(ErrorType.NETWORK_CONNECTION_ERROR)
                } else {
                    val invalidUrl = output.keyValueMap["url_error"] as? Boolean
                    if (invalidUrl != null) {
                        liveData?.value = StorageResult.Error(ErrorType.INVALID_URL_ERROR)
                    } else {
                        liveData?.value = StorageResult.Error(ErrorType.UNKNOWN_ERROR)
                    }
                }
            }
        }

        // Remove listeners after the download is success/fail
        if (workStatus.isFinished) {
            // CANCELLED also counts as finished, so the observer detaches without posting any
            // value.
            workInfoLiveData.removeObserver(this)
        }
    }
}
