package com.telriro.storagehelper

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.telriro.storagehelper.utils.StorageResult
import java.io.File

/**
 * Static facade over one StorageRepository. Every accessor and download call throws
 * IllegalStateException until initialize has run.
 */
object StorageHelper {

    private var instance: StorageRepository? = null

    @JvmStatic
    fun initialize(application: Application, hostingService: HostingService, spaceName: String) {
        // Only the first call creates the repository; later calls, even with another service or
        // space name, change nothing.
        instance ?: synchronized("downloadRepository") {
            instance ?: StorageRepository(application, hostingService, spaceName).apply {
                instance = this
            }
        }
    }

    /**
     * @return Base URL for the hosted space
     */
    @JvmStatic
    fun getBaseUrl(): String {
        return getInstance().getBaseUrl()
    }

    /**
     * @return Bucket or Space name for the hosted space
     */
    @JvmStatic
    fun getBucketName(): String {
        // Returns the same value as getSpaceName.
        return getInstance().getSpaceName()
    }

    /**
     * @return Space name for the hosted space
     */
    @JvmStatic
    fun getSpaceName(): String {
        return getInstance().getSpaceName()
    }

    /**
     * @return Hosting service of the hosted space
     */
    @JvmStatic
    fun getHostingService(): HostingService {
        return getInstance().getHostingService()
    }

    /**
     * Builds the download URL for a file in the hosted space.
     *
     * @param path File path(s) in hosted space, or a single full download URL
     * @return Download URL of the file
     */
    @JvmStatic
    fun getDownloadUrl(vararg path: String): String {
        // A single argument containing the base URL is returned as is; otherwise the segments are
        // joined with "/", e.g. ("img", "a.png") gives "<base>/img/a.png".
        return getInstance().getDownloadUrl(*path)
    }

    /**
     * Static util for downloading file from hosted space.
     *
     * @param paths File path in hosted space
     * @param destDirectory Location to download the file
     */
    @JvmStatic
    fun downloadFile(destDirectory: File, vararg paths: String) {
        // Nothing reports the outcome here, and the cache is not checked, so a download is always
        // enqueued.
        getInstance().download(getDownloadUrl(*paths), destDirectory, false, null, null, false)
    }

    /**
     * With useCache, a non-empty file of the same name already in destDirectory is reported
     * instead of downloading.
     */
    @JvmStatic
    fun downloadFile(destDirectory: File, paths: Array<String>, resultLiveData: MutableLiveData<StorageResult<File>>? = null, useCache: Boolean = false) {
        getInstance().download(getDownloadUrl(*paths), destDirectory, false, null, resultLiveData, useCache)
    }

    @JvmStatic
    fun downloadFile(downloadUrl: String, destDirectory: File) {
        getInstance().download(downloadUrl, destDirectory, false, null, null, false)
    }

    @JvmStatic
    fun downloadFile(downloadUrl: String, destDirectory: File, resultLiveData: MutableLiveData<StorageResult<File>>) {
        getInstance().download(downloadUrl, destDirectory, false, null, resultLiveData, false)
    }

    /**
     * A call with only a URL and a directory resolves to the two-argument overload above, since
     * Kotlin prefers the candidate that uses no defaults.
     */
    @JvmStatic
    fun downloadFile(downloadUrl: String, destDirectory: File, resultLiveData: MutableLiveData<StorageResult<File>>? = null, useCache: Boolean = false) {
        getInstance().download(downloadUrl, destDirectory, false, null, resultLiveData, useCache)
    }

    /**
     * Static util for downloading zip file from hosted space.
     *
     * @param paths File path in hosted space
     * @param destDirectory Location to download the file
     */
    @JvmStatic
    fun downloadZipFile(destDirectory: File, vararg paths: String) {
        // Zip variants pass unzipFile = true, so the result is the unzip result of the archive
        // into destDirectory, not the archive itself.
        getInstance().download(getDownloadUrl(*paths), destDirectory, true, null, null, false)
    }

    @JvmStatic
    fun downloadZipFile(destDirectory: File, password: String, vararg paths: String) {
        // The password is used only when unzipping.
        getInstance().download(getDownloadUrl(*paths), destDirectory, true, password, null, false)
    }

    @JvmStatic
    fun downloadZipFile(destDirectory: File, password: String?, paths: Array<String>, resultLiveData: MutableLiveData<StorageResult<File>>? = null, useCache: Boolean = false) {
        getInstance().download(getDownloadUrl(*paths), destDirectory, true, password, resultLiveData, useCache)
    }

    @JvmStatic
    fun downloadZipFile(downloadUrl: String, destDirectory: File) {
        getInstance().download(downloadUrl, destDirectory, true, null, null, false)
    }

    @JvmStatic
    fun downloadZipFile(downloadUrl: String, destDirectory: File, resultLiveData: MutableLiveData<StorageResult<File>>) {
        getInstance().download(downloadUrl, destDirectory, true, null, resultLiveData, false)
    }

    @JvmStatic
    fun downloadZipFile(downloadUrl: String, destDirectory: File, password: String) {
        getInstance().download(downloadUrl, destDirectory, true, password, null, false)
    }

    @JvmStatic
    fun downloadZipFile(downloadUrl: String, destDirectory: File, password: String, resultLiveData: MutableLiveData<StorageResult<File>>) {
        getInstance().download(downloadUrl, destDirectory, true, password, resultLiveData, false)
    }

    @JvmStatic
    fun downloadZipFile(downloadUrl: String, destDirectory: File, password: String?, resultLiveData: MutableLiveData<StorageResult<File>>, useCache: Boolean = false) {
        getInstance().download(downloadUrl, destDirectory, true, password, resultLiveData, useCache)
    }

    /**
     * Fails fast rather than returning null, so callers never see a missing repository.
     */
    private fun getInstance() = instance ?: throw IllegalStateException("Please call 'initialize()' and provide space or bucket name first")
}
