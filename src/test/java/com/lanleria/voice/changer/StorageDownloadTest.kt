/*
 * Exercises the storage helper's downloads against a local file server started on a temporary
 * folder for each test, and stopped after it. Each test drives a download from the main thread. It
 * then polls with waitFor, which runs the main looper so results posted by the worker threads
 * arrive. Bucket downloads report through the recording Callback. Direct downloads report through
 * a LiveData that download() reads once it holds a final value. StorageHelper is initialized in
 * setUp, after the server starts, so every test runs against a configured helper.
 */
package com.lanleria.voice.changer

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.BackgroundSoundManager
import com.lanleria.voice.changer.data.storage.StorageBucketImpl
import com.lanleria.voice.changer.data.storage.StorageTaskCallback
import com.telriro.storagehelper.HostingService
import com.telriro.storagehelper.StorageHelper
import com.telriro.storagehelper.utils.ErrorType
import com.telriro.storagehelper.utils.StorageResult
import hosting.FileServer
import host.Hosting
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Downloads from the hosting server through the storage helper's worker (J28), and the background-sound catalogue it serves (J9). */
@RunWith(RobolectricTestRunner::class)
class StorageDownloadTest {
    /**
     * Holds the served and local folders; JUnit deletes it after each test, so no downloaded file
     * carries over.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var served: File
    private lateinit var local: File
    private lateinit var server: FileServer

    @Before
    fun setUp() {
        served = tmp.newFolder("served")
        local = tmp.newFolder("local")
        // Serves the files under served, which is why a test can write a file there and then fetch
        // it at server.url plus its name.
        server = Hosting.start(context, served)
        // As VoiceChangerApplication.onCreate does.
        StorageHelper.initialize(context, HostingService.DIGITAL_OCEAN, "telriro-voice-changer")
    }

    @After
    fun tearDown() = server.stop()

    /** The worker runs on its own threads: idle the main thread until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Polls for at most 20 seconds; past that, the assertion fails the test instead of hanging
        // it.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Each pass runs what the worker has posted to the main looper, then sleeps briefly so
            // the worker threads can make progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun download(url: String, zip: Boolean = false): StorageResult<File>? {
        val result = MutableLiveData<StorageResult<File>>()
        if (zip) StorageHelper.downloadZipFile(url, local, result) else StorageHelper.downloadFile(url, local, result)
        // Progress values are intermediate, so the wait ends only on the first non-null value that
        // is not Progress, which is a Success or an Error.
        waitFor { result.value.let { it != null && it !is StorageResult.Progress } }
        return result.value
    }

    private class Callback : StorageTaskCallback {
        val progress = mutableListOf<Long>()
        var file: File? = null
        var failed = false
        /**
         * Stores progress as a whole percent by integer division; for example, 512 of 1024 bytes
         * gives 50.
         */
        override fun onProgress(completed: Long, total: Long) { progress += completed * 100 / total }
        override fun onFileResolved(file: File) { this.file = file }
        override fun onFailed(error: Exception?) { failed = true }
    }

    @Test
    fun catalogueSoundDownloadsWithProgressThenIsFoundLocally() {
        val groups = BackgroundSoundManager(context).getAll()
        // The catalogue comes back in this order, each group named by category then group name.
        assertEquals(listOf("Nature Rain", "Nature Birds", "City Traffic", "City Cafe"), groups.map { "${it.category} ${it.groupName}" })
        assertEquals(listOf("Rain loop ", "Thunder "), groups[0].sounds.map { it.name })
        val path = groups[0].sounds[0].path!!
        // Creates the sound file at path under the served folder; the next line reads its bytes
        // back for comparison.
        server.makeSounds(listOf(path))
        val bytes = File(served, path).readBytes()
        // This answer stops halfway until the test has seen the progress.
        val release = CountDownLatch(1)
        // Replaces the route for this one path. It announces the full length and sends the first
        // half. It then blocks on the latch, for up to 20 seconds, before sending the rest.
        server.server.createContext("/$path") { exchange ->
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.apply { write(bytes, 0, bytes.size / 2); flush() }
            release.await(20, TimeUnit.SECONDS)
            exchange.responseBody.write(bytes, bytes.size / 2, bytes.size - bytes.size / 2)
            exchange.close()
        }
        val bucket = StorageBucketImpl(local)
        val callback = Callback()
        bucket.getFile(path, callback)
        // A percent strictly between 1 and 99 shows the download is partway, which the blocked
        // handler guarantees.
        waitFor { callback.progress.any { it in 1..99 } }
        assertTrue(bucket.isDownloading(path))
        // Lets the handler send the second half so the download can finish.
        release.countDown()
        waitFor { callback.file != null }
        assertEquals(File(local, path), callback.file)
        assertArrayEquals(bytes, callback.file!!.readBytes())
        // Once the file resolves, the bucket no longer counts it as downloading, and no failure
        // was reported.
        assertFalse(bucket.isDownloading(path) || callback.failed)
        // Already there: reported at once, with no download.
        val again = Callback()
        // The file now exists locally, so onFileResolved is checked right after the call, with no
        // waiting.
        bucket.getFile(path, again)
        assertEquals(callback.file, again.file)
        bucket.removeObservers()
    }

    @Test
    fun missingFilesAndBadUrlsGiveTheirErrors() {
        val bucket = StorageBucketImpl(local)
        val callback = Callback()
        // The path does not exist on the server; the failure must leave neither a partial file nor
        // a download marked as running.
        bucket.getFile("sounds/none.wav", callback)
        waitFor { callback.failed }
        assertFalse(File(local, "sounds/none.wav").exists() || bucket.isDownloading("sounds/none.wav"))
        // A missing file, an empty path and a URL without a scheme all map to the same invalid-URL
        // error.
        assertEquals(StorageResult.Error(ErrorType.INVALID_URL_ERROR), download("${server.url}/none.wav"))
        assertEquals(StorageResult.Error(ErrorType.INVALID_URL_ERROR), download("${server.url}/"))
        assertEquals(StorageResult.Error(ErrorType.INVALID_URL_ERROR), download("no-scheme/a.wav"))
        // Binding port 0 and closing the socket at once gives a port nothing listens on, so the
        // connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertEquals(StorageResult.Error(ErrorType.NETWORK_CONNECTION_ERROR), download("http://127.0.0.1:$closedPort/a.wav"))
    }

    @Test
    fun zipIsUnzippedWhenAsked() {
        // A real zip with one entry, in/a.txt, holding "hello".
        ZipOutputStream(File(served, "pack.zip").outputStream()).use { it.putNextEntry(ZipEntry("in/a.txt")); it.write("hello".toByteArray()) }
        File(served, "bad.zip").writeText("not a zip")
        // Success carries the destination folder, and the entries are extracted relative to it.
        assertEquals(StorageResult.Success(local), download("${server.url}/pack.zip", zip = true))
        assertEquals("hello", File(local, "in/a.txt").readText())
        // A file that is not a zip fails unzipping with the unknown error.
        assertEquals(StorageResult.Error(ErrorType.UNKNOWN_ERROR), download("${server.url}/bad.zip", zip = true))
    }
}
