/*
 * Runs the Record tab and My records inside one BaseActivity. The app's singletons are reset
 * before each test, and the host media store is installed. The first test feeds the microphone a
 * synthetic tone and records once per format. Each recording is started through the recording
 * service, which is built by hand, and ends in the effect editor. The list then reloads. The
 * second test builds three ffmpeg tones in the media repository and drives sorting, bookmarks, the
 * detail screen, sharing and deletion. Every step waits through waitFor, which idles the looper
 * until the list matches.
 */
package com.lanleria.voice.changer.component.media

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.component.media.audio.detail.AudioDetailActivity
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEffectActivity
import com.lanleria.voice.changer.component.media.audio.recording.AudioRecordingFragment
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorderImpl
import com.lanleria.voice.changer.component.media.audio.recording.service.RecordingService
import com.lanleria.voice.changer.component.media.listing.MediaListAdapter
import com.lanleria.voice.changer.component.media.listing.MediaListFragment
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.data.repository.FileRepositoryImpl
import com.lanleria.voice.changer.data.repository.MediaStoreRepositoryImpl
import com.lanleria.voice.changer.utils.PhUtils
import com.lanleria.voice.changer.utils.getExternalStoragePermissions
import host.MediaStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

/** The Record tab (J2) and My records (J3) on one screen, with the recorder, its service and the media store. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = VoiceChangerApplication.injector.providePrefs()
    private lateinit var screen: ActivityController<BaseActivity>
    /**
     * JUnit creates a new test instance per test, so each test gets a fresh list fragment.
     */
    private val list = MediaListFragment()

    @Before
    fun setUp() {
        // Clears each singleton's instance field, so it is rebuilt on this test's application and
        // keeps no state from a previous test.
        for (c in listOf(PrefsImpl::class.java, MediaStoreRepositoryImpl::class.java, FileRepositoryImpl::class.java, AppRecorderImpl::class.java)) {
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        MediaStoreProvider.install()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, *getExternalStoragePermissions())
    }

    @After
    fun tearDown() {
        // Every test must call open first, since screen is only set there.
        screen.pause().stop().destroy()
        idle()
    }

    private fun open(vararg tabs: androidx.fragment.app.Fragment): BaseActivity {
        // The app-start flow's paywalls are AppStartTest's.
        PhUtils.ignoreNextAppStart()
        screen = Robolectric.buildActivity(BaseActivity::class.java).setup()
        // All given tabs go into the same content container; commitNow gives them views before
        // open returns.
        screen.get().supportFragmentManager.beginTransaction().apply { tabs.forEach { add(android.R.id.content, it) } }.commitNow()
        return screen.get()
    }

    /**
     * Advances the looper by 20 ms, enough to run posted work and short delays.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        // Idles before every check, stops once done holds or 10 seconds pass, and then asserts
        // done.
        while (idle().let { !done() } && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(done())
    }

    private fun <T : View> view(id: Int): T = screen.get().findViewById(id)

    private val rows get() = view<RecyclerView>(R.id.media_list)

    /**
     * Each list row as a name and duration-in-milliseconds pair, read from the adapter rather than
     * from the views.
     */
    private fun listed() = (rows.adapter as MediaListAdapter).let { a -> (0 until a.itemCount).map { a.getItem(it).name to a.getItem(it).durationMillis } }

    /**
     * Scrolls to the row first so its view holder is bound; a name not in the list gives index -1,
     * and the lookup then fails the test.
     */
    private fun row(name: String): View = listed().indexOfFirst { it.first == name }.let { rows.scrollToPosition(it); idle(); rows.findViewHolderForAdapterPosition(it)!!.itemView }

    @Test
    fun recordingsInEachFormatAreListedWithTheirLengths() {
        // At the default 44.1 kHz stereo. The microphone (the host's part): 2 s of a 440 Hz tone for each recording, then nothing.
        var fed = 0
        // The AudioRecord the source last served, used to tell when a new recording begins.
        var mic: Any? = null
        val tone = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // 176,400 shorts are 2 seconds of 44,100 Hz stereo (44,100 × 2 × 2). Each read
                // returns what remains up to size, and 0 after that.
                val n = minOf(size, 176400 - fed)
                // Dividing by 2 gives the frame index, so both channels carry the same sample; for
                // example, shorts 0 and 1 both take frame 0 of a 440 Hz sine at amplitude 8000.
                for (i in 0 until n) data[offset + i] = (8000 * sin((fed + i) / 2 * 2 * PI * 440 / 44100)).toInt().toShort()
                fed += n
                return n
            }
        }
        // A new AudioRecord restarts the count, so every recording gets its own 2 seconds of tone.
        ShadowAudioRecord.setSourceProvider { record -> tone.also { if (record !== mic) fed = 0.also { mic = record } } }
        val activity = open(list, AudioRecordingFragment())
        // An unknown format has no space estimate: a tap shows the error and starts nothing.
        prefs.settingRecordingFormat = "flac"
        view<View>(R.id.btn_record).performClick()
        // No recording service may start for the unknown format.
        assertEquals(null, shadowOf(app).nextStartedService)

        for ((n, format) in listOf("wav", "m4a").withIndex()) {
            // The tab takes the recorder of the format setting when shown again.
            prefs.settingRecordingFormat = format
            PhUtils.ignoreNextAppStart()
            // Cycling the screen through stop and restart makes the tab take the recorder for the
            // new format setting.
            screen.pause().stop().restart().resume()
            view<View>(R.id.btn_record).performClick() // start
            // Robolectric does not run started services by itself, so the service is built from
            // the started intent and given its start command.
            Robolectric.buildService(RecordingService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            // Waits until the whole tone has been read; the short sleep lets the recorder write it
            // out before pausing.
            waitFor { fed == 176400 }
            Thread.sleep(200)
            view<View>(R.id.btn_record).performClick() // pause
            view<View>(R.id.btn_record).performClick() // resume
            idle()
            // The timer: the WAV recorder counts the samples (MediaRecorder's time is the looper clock here).
            if (format == "wav") assertEquals("00:02", view<TextView>(R.id.txt_progress).text)
            assertTrue(view<View>(R.id.recording_view).isShown)
            view<View>(R.id.btn_record_stop).performClick()
            // The record opens in the effect editor: one counted name per recording, in the format set.
            waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            val editor = shadowOf(activity).nextStartedActivity
            assertEquals(SoundEffectActivity::class.java.name, editor.component!!.className)
            val file = File(editor.getStringExtra("inputFile")!!)
            // Names are counted per recording, so the first is Record-1.wav and the second
            // Record-2.m4a.
            assertEquals("Record-${n + 1}.$format", file.name)
            // A WAV file has WAVE at byte 8, and an MP4-family file has ftyp at byte 4; both fall
            // within the first 12 bytes.
            assertTrue(String(file.readBytes().copyOf(12)).contains(if (format == "wav") "WAVE" else "ftyp"))
            // ffprobe prints the stream's sample rate and channel count as 44100,2.
            assertEquals("44100,2", ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=sample_rate,channels", "-of", "csv=p=0", file.path)
                .start().inputStream.reader().readText().trim())
        }
        // My records reloads after each stop.
        waitFor { listed().size == 2 }
        assertEquals(setOf("Record-1.wav" to 2000L, "Record-2.m4a" to 2000L), listed().toSet())
    }

    @Test
    fun recordsAreSortedBookmarkedSharedOpenedAndDeleted() {
        val repo = VoiceChangerApplication.injector.provideMediaRepository()
        for ((name, seconds) in listOf("B.wav" to 3, "A.m4a" to 1, "C.wav" to 2)) {
            val file = File(app.cacheDir, name)
            // Lengths 3, 1 and 2 seconds give a different order for each sort.
            ProcessBuilder("ffmpeg", "-v", "quiet", "-f", "lavfi", "-i", "sine=d=$seconds", file.path).start().waitFor()
            repo.insertMedia(file)
        }
        val activity = open(list)
        waitFor { listed().size == 3 }

        // Sort: by name, then by length, longest first; the order is kept in the settings.
        for ((item, names) in listOf(R.id.menu_name to "A.m4a B.wav C.wav", R.id.menu_duration_desc to "B.wav C.wav A.m4a")) {
            view<View>(R.id.btn_sort).performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            // Calls the popup's click listener directly with the chosen item.
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
            waitFor { listed().joinToString(" ") { it.first } == names }
        }
        // The chosen order is saved in the settings, and the subtitle shows its label.
        assertEquals(listOf(6, app.getString(R.string.by_duration_desc)), listOf(prefs.recordsOrder, view<TextView>(R.id.txt_sub_title).text))

        // A row's bookmark, then the bookmarks filter shows that one alone; off again, all.
        row("C.wav").findViewById<View>(R.id.btn_bookmark).performClick()
        // Sorted longest first, B is 3 s, C 2 s and A 1 s, so C.wav is at index 1.
        waitFor { (rows.adapter as MediaListAdapter).getItem(1).isBookmarked }
        view<View>(R.id.btn_bookmarks).performClick()
        waitFor { listed() == listOf("C.wav" to 2000L) }
        assertEquals(app.getString(R.string.bookmarks), view<TextView>(R.id.txt_title).text)
        view<View>(R.id.btn_bookmarks).performClick()
        waitFor { listed().size == 3 }

        // A tap opens the detail screen and plays.
        row("A.m4a").performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(AudioDetailActivity::class.java.name to true, detail.component!!.className to detail.getBooleanExtra("autoPlay", false))

        // Multi-select: a long press starts it, a tap adds a row; share sends both.
        row("A.m4a").performLongClick()
        row("B.wav").performClick()
        assertEquals(app.getString(R.string.selected, 2), view<TextView>(R.id.txt_selected_multi).text)
        view<View>(R.id.btn_share_multi).performClick()
        // The share goes through a chooser, whose EXTRA_INTENT holds the send intent with both
        // URIs.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE to 2, share.action to share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.size)
        // Sharing ends multi-select mode.
        assertTrue(!view<View>(R.id.menu_multi_select).isShown)

        // Delete: the app asks, then the system asks; both allowed, the list reloads without it.
        row("B.wav").performLongClick()
        view<View>(R.id.btn_delete_multi).performClick()
        idle()
        // Confirms the app's own dialog; the media store's confirmation request follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(activity).lastIntentSenderRequest != null }
        val request = shadowOf(activity).lastIntentSenderRequest
        // Plays the system's confirmation by sending its IntentSender, then delivers RESULT_OK for
        // the same request code.
        request.intentSender.sendIntent(app, 0, null, null, null)
        idle()
        activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        // B.wav is gone, and the rest keep the longest-first order.
        waitFor { listed().map { it.first } == listOf("C.wav", "A.m4a") }
    }
}
