package com.lanleria.voice.changer.component.media

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.media.audio.recording.MainContract
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorderImpl
import com.lanleria.voice.changer.component.media.audio.recording.service.RecordingService
import com.lanleria.voice.changer.component.media.listing.MediaListContract
import com.lanleria.voice.changer.component.media.listing.model.ListItem
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.data.repository.FileRepositoryImpl
import com.lanleria.voice.changer.data.repository.MediaStoreRepositoryImpl
import host.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.sin

/** The Record tab's presenter (J2) and My records' presenter (J3), with the recorder, the service and the media store. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val injector get() = VoiceChangerApplication.injector
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    @Before
    fun setUp() {
        for (c in listOf(PrefsImpl::class.java, MediaStoreRepositoryImpl::class.java, FileRepositoryImpl::class.java, AppRecorderImpl::class.java)) {
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        MediaStoreProvider.install()
    }

    /** A view that notes each call; [act] does what the screen itself does for some. */
    private inline fun <reified V> view(crossinline act: (String, List<Any?>) -> Unit = { _, _ -> }): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { p, m, a ->
            when (m.name) {
                "equals" -> p === a[0]
                "hashCode" -> 0
                "toString" -> "view"
                else -> (a.orEmpty().toList()).let { calls += m.name to it; act(m.name, it); null }
            }
        } as V

    private fun last(name: String) = calls.last { it.first == name }.second

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /** Runs [action] and waits for the view's next [name] call, giving its arguments. */
    private fun after(name: String, action: () -> Unit): List<Any?> {
        val count = calls.count { it.first == name }
        action()
        waitFor { calls.count { it.first == name } > count }
        return last(name)
    }

    private fun listed() = @Suppress("UNCHECKED_CAST") (last("showRecords")[0] as List<ListItem>).map { it.name to it.durationMillis }

    @Test
    fun recordedFilesAreListedSortedBookmarkedAndDeleted() {
        val prefs = injector.providePrefs()
        prefs.settingSampleRate = 8000
        prefs.settingChannelCount = 1
        prefs.settingNamingFormat = "record"
        // The microphone (the host's part): 2 s of a 440 Hz tone for each recording, then silence.
        var fed = 0
        var mic: Any? = null
        val tone = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                val n = minOf(size, 16000 - fed)
                for (i in 0 until n) data[offset + i] = (8000 * sin((fed + i) * 2 * PI * 440 / 8000)).toInt().toShort()
                fed += n
                return n
            }
        }
        ShadowAudioRecord.setSourceProvider { record -> tone.also { if (record !== mic) fed = 0.also { mic = record } } }
        val list = injector.provideRecordsPresenter()
        list.bindView(view<MediaListContract.View>())
        list.loadRecords()
        val main = injector.provideMainPresenter2()
        var editorFile: File? = null
        main.bindView(view<MainContract.View> { name, args ->
            // The Record tab starts the service with a new record file; on stop it opens the editor.
            if (name == "startRecordingService") {
                val intent = Intent().setAction("ACTION_START_RECORDING_SERVICE")
                    .putExtra("EXTRAS_KEY_RECORD_PATH", injector.provideFileRepository().provideRecordFile().path)
                Robolectric.buildService(RecordingService::class.java, intent).create().startCommand(0, 1)
            }
            if (name == "openEditor") editorFile = args[0] as File
        })
        // An unknown format has no space estimate: the tap shows the error and starts nothing.
        prefs.settingRecordingFormat = "flac"
        main.pauseUnpauseRecording(context)
        assertEquals(listOf(R.string.error_no_available_space), last("showError"))
        assertTrue(calls.none { it.first == "startRecordingService" })

        for (format in listOf("wav", "m4a")) {
            prefs.settingRecordingFormat = format
            main.setAudioRecorder(injector.provideAudioRecorder())
            editorFile = null
            main.pauseUnpauseRecording(context) // start
            waitFor { fed == 16000 }
            Thread.sleep(200)
            main.pauseUnpauseRecording(context) // pause
            main.pauseUnpauseRecording(context) // resume
            main.stopRecording(false)
            waitFor { editorFile != null }
            assertEquals("Record-${if (format == "wav") 1 else 2}.$format", editorFile!!.name)
            assertTrue(String(editorFile!!.readBytes().copyOf(12)).contains(if (format == "wav") "WAVE" else "ftyp"))
        }
        assertTrue(listOf("showRecordingStart", "onRecordingProgress", "showRecordingPause", "showRecordingResume", "showRecordingStop")
            .all { name -> calls.any { it.first == name } })
        // My records reloads after each stop.
        waitFor { listed().size == 2 }
        assertEquals(listOf("Record-1.wav" to 2000L, "Record-2.m4a" to 2000L), listed().sortedBy { it.first })

        // Sorted by name and by length (a shorter record made elsewhere joins them); the order is kept in the settings.
        ProcessBuilder("ffmpeg", "-v", "quiet", "-f", "lavfi", "-i", "sine=d=1", File(context.cacheDir, "A.wav").path).start().waitFor()
        injector.provideMediaRepository().insertMedia(File(context.cacheDir, "A.wav"))
        after("showRecords") { list.updateRecordsOrder(2) }
        assertEquals(listOf("A.wav", "Record-1.wav", "Record-2.m4a"), listed().map { it.first })
        after("showRecords") { list.updateRecordsOrder(6) }
        assertEquals(listOf(2000L, 2000L, 1000L), listed().map { it.second })
        assertEquals(listOf(6, 6), listOf(prefs.recordsOrder, last("showSortType")[0]))

        // Bookmark one; the filter shows it alone, and again everything when turned off.
        val ids = injector.provideMediaRepository().getAllRecords().associate { it.name to it.id }
        assertEquals(listOf(ids["Record-2.m4a"], false), after("addedToBookmarks") { list.addToBookmark(ids["Record-2.m4a"]!!) })
        after("bookmarksSelected") { list.applyBookmarksFilter() }
        assertEquals(listOf("Record-2.m4a" to 2000L), listed())
        after("bookmarksUnselected") { list.applyBookmarksFilter() }
        assertEquals(3, listed().size)

        // Delete goes through the system's delete request; the user allows and the list reloads.
        var request: IntentSenderRequest? = null
        var requestCode = 0
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(code: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                request = input as IntentSenderRequest
                requestCode = code
            }
        }
        list.setDeleteMediaLauncher(registry.register("delete", ActivityResultContracts.StartIntentSenderForResult()) { list.loadRecords() })
        list.deleteRecords(listOf(ids["A.wav"]!!))
        waitFor { request != null }
        request!!.intentSender.sendIntent(context, 0, null, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        after("showRecords") { registry.dispatchResult(requestCode, Activity.RESULT_OK, null) }
        assertEquals(listOf("Record-1.wav", "Record-2.m4a"), listed().map { it.first })
    }
}
