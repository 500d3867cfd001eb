/*
 * Runs one HTTP download as a WorkManager job on the IO dispatcher. It streams the response body
 * to disk in 8 KB chunks and publishes percent progress through setProgress. Work data is its only
 * interface: inputs name the URL and the target directory, and outputs carry the file path or one
 * error flag.
 */
package com.telriro.storagehelper.workmanagers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * Downloads input "url" into input "dest_directory_path" under the name after its last "/". Reports
 * "progress" in percent; the output is "result" (the file's path), or on failure "url_error" (malformed
 * URL or a 4xx answer) or "error" (network failure or another answer).
 */
class DownloadWorkManager(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val url = inputData.getString("url").orEmpty()
        val file = File(inputData.getString("dest_directory_path").orEmpty(), url.substringAfterLast('/'))
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            val code = connection.responseCode
            // Any code other than 200 ends the work. For example, 404 sets "url_error", while 204
            // or 500 sets "error".
            if (code != HttpURLConnection.HTTP_OK) {
                return@withContext Result.failure(workDataOf((if (code in 400..499) "url_error" else "error") to true))
            }
            // This is -1 when the server sends no length, and then progress stays at 0 for the
            // whole download.
            val total = connection.contentLengthLong
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var reported = 0
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // For example, with total = 2,000,000 and done = 8,192, the value is
                        // 819,200 / 2,000,000 = 0, and it reaches 1 after 20,000 bytes.
                        // Multiplying before dividing keeps that precision; the Long math avoids
                        // overflow.
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        // Progress is sent only when the percent changes, so there are at most
                        // about a hundred setProgress calls, not one per chunk.
                        if (percent != reported) {
                            reported = percent
                            setProgress(workDataOf("progress" to percent))
                        }
                    }
                }
            }
            Result.success(workDataOf("result" to file.absolutePath))
        } catch (e: MalformedURLException) {
            // MalformedURLException is itself an IOException, so this catch must stay before the
            // next one. No file has been opened at this point, so nothing is deleted.
            Result.failure(workDataOf("url_error" to true))
        } catch (e: IOException) {
            // Removes a partly written file so that a failed run leaves no truncated download
            // behind.
            file.delete()
            Result.failure(workDataOf("error" to true))
        }
    }
}
