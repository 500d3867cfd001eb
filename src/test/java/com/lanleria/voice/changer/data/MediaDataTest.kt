/*
 * Robolectric tests exercise MediaStoreRepositoryImpl and FileRepositoryImpl. Items are inserted
 * from WAV files written to the cache dir and listed after sync in six orders. The tests also
 * cover bookmarks, deletion through an activity-result launcher, and rejection of files that
 * cannot be saved. Record file names are checked against the naming and format prefs. setUp clears
 * the three singletons' static instance fields before calling getInstance, so every test gets
 * repositories tied to its own application and prefs.
 */
package com.lanleria.voice.changer.data

import android.app.Activity
import android.os.Looper
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.data.repository.FileRepositoryImpl
import com.lanleria.voice.changer.data.repository.MediaStoreRepositoryImpl
import com.lanleria.voice.changer.exception.AppException
import com.lanleria.voice.changer.exception.CantCreateFileException
import host.MediaStoreProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The app's files and its media-store items (J2, J3, J5, J10, J11, J17) through the repositories. */
@RunWith(RobolectricTestRunner::class)
class MediaDataTest {
    /**
     * A getter, so it always returns the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var prefs: PrefsImpl
    private lateinit var repo: MediaStoreRepositoryImpl

    @Before
    fun setUp() {
        // Process-wide singletons: each test starts them on this test's application.
        for (c in listOf(PrefsImpl::class.java, MediaStoreRepositoryImpl::class.java, FileRepositoryImpl::class.java)) {
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        MediaStoreProvider.install()
        prefs = PrefsImpl.getInstance(context)
        repo = MediaStoreRepositoryImpl.getInstance(context, prefs)
    }

    /** A 16-bit mono 8 kHz WAV of [millis] ms of silence. */
    private fun wav(name: String, millis: Int): File {
        // 8000 samples a second × 2 bytes = 16 bytes per ms; 500 ms gives 8000 data bytes and a
        // file of 8044.
        val size = 16 * millis
        // The RIFF size is the file length minus 8, which is 36 + size. The fmt chunk is 16 bytes:
        // PCM format 1, one channel, 8000 Hz, a byte rate of 16000, a block align of 2 and 16
        // bits.
        val b = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(size)
        return File(context.cacheDir, name).apply { writeBytes(b.array()) }
    }

    @Test
    fun insertedFilesListInEachOrder() {
        val file = wav("Zed.wav", 500)
        val zed = repo.insertMedia(file)
        // Without the pause, both items could share one date second and the date orders could not
        // tell them apart.
        Thread.sleep(1000) // the store dates items in seconds
        repo.insertMedia(wav("Abc.wav", 1000))
        assertEquals(listOf("Zed.wav", 500L, 8044L, "audio/x-wav"), listOf(zed.name, zed.durationMillis, zed.size, zed.mimeType))
        assertEquals("content://media/external/audio/media/${zed.id}", zed.uri.toString())
        assertArrayEquals(file.readBytes(), context.contentResolver.openInputStream(zed.uri)!!.readBytes())

        repo.sync() // read back from the store
        val (a, z) = listOf("Abc.wav", "Zed.wav")
        // Orders 1 to 6 on the first argument 0; orders 1, 2 and 6 put Abc first, and orders 3, 4
        // and 5 put Zed first.
        val byOrder = (1..6).map { order -> repo.getRecords(0, order).map { it.name } }
        assertEquals(listOf(listOf(a, z), listOf(a, z), listOf(z, a), listOf(z, a), listOf(z, a), listOf(a, z)), byOrder)
        // With only two items, the first argument 1 returns nothing.
        assertTrue(repo.getRecords(1, 1).isEmpty())
    }

    @Test
    fun bookmarksAndDelete() {
        val item = repo.insertMedia(wav("Mark.wav", 200))
        repo.insertMedia(wav("Other.wav", 200))
        assertTrue(repo.addToBookmarks(item.id))
        // No item has id 999, so nothing is bookmarked.
        assertFalse(repo.addToBookmarks(999))
        repo.sync()
        assertEquals(listOf(item.id), repo.getBookmarks().map { it.id })
        assertTrue(repo.removeFromBookmarks(item.id))
        assertTrue(repo.getBookmarks().isEmpty())

        // On API 30+ the system asks the user; here the user allows.
        var result = 0
        // onLaunch sends the request's IntentSender itself and then reports RESULT_OK, as though
        // the user had allowed the deletion.
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(code: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                (input as IntentSenderRequest).intentSender.sendIntent(context, 0, null, null, null)
                dispatchResult(code, Activity.RESULT_OK, null)
            }
        }
        val launcher = registry.register("delete", ActivityResultContracts.StartIntentSenderForResult()) { result = it.resultCode }
        // With the launcher in use the call returns false; the removal is confirmed only after the
        // result arrives and sync runs.
        assertFalse(repo.deleteMedia(item.id, launcher))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, result)
        repo.sync()
        assertNull(repo.getMedia(item.id))
        assertEquals(listOf("Other.wav"), repo.getAllRecords().map { it.name })
        // Deleting an item that is already gone also returns false.
        assertFalse(repo.deleteMedia(item.id, launcher))
    }

    @Test
    fun filesThatCannotBeSavedGiveTheirError() {
        val notes = File(context.cacheDir, "notes.txt").apply { writeText("x") }
        for (file in listOf(File(context.cacheDir, "missing.wav"), notes)) {
            // A missing file and a text file both fail with the same type, 13.
            assertEquals(13, assertThrows(AppException::class.java) { repo.insertMedia(file) }.type)
        }
        repo.sync()
        // Failed inserts leave nothing in the store.
        assertTrue(repo.getAllRecords().isEmpty())
    }

    @Test
    fun recordFilesNamedPerSettings() {
        val files = FileRepositoryImpl.getInstance(context, prefs)
        prefs.settingNamingFormat = "record"
        prefs.settingRecordingFormat = "wav"
        val first = files.provideRecordFile()
        assertEquals(File(context.filesDir, "records/Record-1.wav"), first)
        File(context.filesDir, "records/Record-2.m4a").createNewFile()
        prefs.settingRecordingFormat = "m4a"
        // Record-2.m4a already exists, so the name gets a " (1)" suffix.
        assertEquals("Record-2 (1).m4a", files.provideRecordFile().name)
        prefs.settingNamingFormat = "date_iso8601"
        prefs.settingRecordingFormat = "3gp"
        assertTrue(files.provideRecordFile().name.matches(Regex("Record-\\d{4}-\\d\\d-\\d\\dT\\d\\d-\\d\\d-\\d\\d\\.3gp")))
        prefs.settingNamingFormat = "other"
        prefs.settingRecordingFormat = "flac"
        // An unknown naming value still gives a numbered name, and "flac" gives the .m4a
        // extension.
        assertEquals("Record-4.m4a", files.provideRecordFile().name)
        // The space check gives false while the format is "flac" and true once it is "wav".
        assertFalse(files.hasAvailableSpace(context))
        prefs.settingRecordingFormat = "wav"
        assertTrue(files.hasAvailableSpace(context))

        assertEquals(File(context.filesDir, "media/a.mp3"), files.createMediaFile("a.mp3"))
        assertEquals(File(context.cacheDir, "temp/a.mp3"), files.createTempFile("a.mp3"))
        // A plain file now sits where the media directory would go, so the directory cannot be
        // created.
        File(context.filesDir, "media").apply { deleteRecursively(); writeText("") }
        assertThrows(CantCreateFileException::class.java) { files.createMediaFile("b.mp3") }

        first.writeText("")
        assertTrue(files.deleteRecordFile(first.path))
        // Both checks must be false: the file is gone, and a null path deletes nothing.
        assertFalse(first.exists() || files.deleteRecordFile(null))
    }
}
