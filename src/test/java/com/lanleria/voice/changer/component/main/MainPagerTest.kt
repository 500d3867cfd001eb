/*
 * Starts the main pager activity as the launcher would, with media permissions granted and the
 * app-start paywalls skipped. It then drives the tabs, the toolbar drawer, the upgrade button and
 * the pickers, reading started activities from the shadow. The player test sends a noisy-audio
 * broadcast and then call-state changes, and checks that each one pauses playback. The tone helper
 * needs ffmpeg on the host's PATH, and it writes files into the cache folder.
 */
package com.lanleria.voice.changer.component.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEffectActivity
import com.lanleria.voice.changer.component.media.audio.live.LivePlaybackActivity
import com.lanleria.voice.changer.component.media.audio.recording.AudioRecordingFragment
import com.lanleria.voice.changer.component.media.listing.MediaListFragment
import com.lanleria.voice.changer.component.media.video.editing.effect.VideoSoundEffectActivity
import com.lanleria.voice.changer.component.media.video.record.VideoRecodingActivity
import com.lanleria.voice.changer.component.settings.ui.SettingsActivity
import com.lanleria.voice.changer.component.tts.TextToSpeechFragment
import com.lanleria.voice.changer.utils.PhUtils
import com.telriro.premium.base.relaunch.RelaunchActivity
import host.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The start (J1): the main screen's tabs, drawer and pickers (J6), and pausing the player. */
@RunWith(RobolectricTestRunner::class)
class MainPagerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Advances the looper clock by one second, so delayed tasks such as animations and posted
     * loads run too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** A [seconds] long tone that ffmpeg writes to [name] (its extension gives the format). */
    private fun tone(name: String, seconds: Int) = File(app.cacheDir, name).also {
        // Uses ffmpeg's lavfi sine source with the given duration; the output format follows the
        // file extension, and any nonzero exit fails the test.
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=d=$seconds", it.path).start().waitFor())
    }

    private fun start(): MainPagerActivity {
        MediaStoreProvider.install()
        // Granting every media, audio and camera permission up front keeps permission dialogs out
        // of the flows under test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // Passes the real launcher intent, so the activity starts as it would from the home
        // screen.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The app-start flow's paywalls are AppStartTest's.
        PhUtils.ignoreNextAppStart()
        return Robolectric.buildActivity(MainPagerActivity::class.java, launch).setup().get().also { idle() }
    }

    @Test
    fun startShowsTheRecordTabAndEachTabItsPage() {
        val screen = start()
        val pager = screen.findViewById<ViewPager2>(R.id.view_pager)
        val bar = screen.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        // The bottom bar selects the Record tab at start.
        assertEquals(R.id.tab_record, bar.selectedItemId)
        assertTrue(screen.findViewById<View>(R.id.btn_record).isShown)
        // The upgrade button opens the paywall.
        screen.findViewById<View>(R.id.btn_upgrade).apply { assertTrue(isShown) }.performClick()
        assertEquals(RelaunchActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        val drawer = screen.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The drawer slides while the screen is drawn.
        val settle = { repeat(3) { screen.window.decorView.draw(Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888))); idle() } }
        settle()
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        // Back must close the open drawer rather than finish the screen.
        screen.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerVisible(Gravity.START) || screen.isFinishing)
        // Maps each tab to the fragment class of its page; the sound effect tab's page is a plain
        // Fragment.
        val pages = mapOf(R.id.tab_my_records to MediaListFragment::class.java, R.id.tab_sound_effect to Fragment::class.java,
            R.id.tab_tts to TextToSpeechFragment::class.java, R.id.tab_record to AudioRecordingFragment::class.java)
        for ((tab, page) in pages) {
            bar.selectedItemId = tab
            idle()
            // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, so the lookup
            // finds the page at the current position.
            assertEquals(page, screen.supportFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.javaClass)
        }
    }

    @Test
    fun pickedMediaOpensItsEditor() {
        val screen = start()
        val audio = Uri.fromFile(tone("a.mp3", 1))
        // Only this URI is passed through the pickers; no video file is written.
        val video = Uri.fromFile(File(app.cacheDir, "v.mp4"))
        var audioEditor: Intent? = null
        // Pairs each button with the URI its picker returns; btn_open_file is given an audio file,
        // and btn_record_video a video.
        for ((button, uri) in listOf(R.id.btn_open_audio to audio, R.id.btn_open_video to video, R.id.btn_open_file to audio, R.id.btn_record_video to video)) {
            // Each button is tried twice, first with a cancelled pick and then with a picked URI.
            for (picked in listOf(null, uri)) {
                screen.findViewById<View>(button).performClick()
                val pick = shadowOf(screen).nextStartedActivity
                // Delivers the picker's result to the activity that started it, as the system
                // would.
                shadowOf(screen).receiveResult(pick, if (picked == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent().setData(picked))
                val editor = shadowOf(screen).nextStartedActivity
                if (picked == null) assertNull(editor) else {
                    // A video URI must open the video effect editor, and anything else the audio
                    // effect editor; the editor receives the picked URI as its data.
                    assertEquals(if (uri == video) VideoSoundEffectActivity::class.java.name else SoundEffectActivity::class.java.name, editor.component!!.className)
                    assertEquals(picked, editor.data)
                    // Keeps the audio button's editor intent so it can be launched after the loop.
                    if (button == R.id.btn_open_audio) audioEditor = editor
                }
            }
        }
        // The picked mp3 opens in the effect editor, which prepares and plays it.
        val editor = Robolectric.buildActivity(SoundEffectActivity::class.java, audioEditor).setup()
        val end = System.currentTimeMillis() + 30000
        // Polls the editor's playing LiveData for up to 30 seconds.
        while (editor.get().playing.value != true) {
            assertTrue(System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
        // Tears the editor down so its player does not keep running.
        editor.pause().stop().destroy()
    }

    @Test
    fun drawerOpensSettingsAndTheLiveChanger() {
        val screen = start()
        val menu = screen.findViewById<NavigationView>(R.id.navigationView).menu
        for ((item, target) in listOf(R.id.action_settings to SettingsActivity::class.java, R.id.action_live_playback to LivePlaybackActivity::class.java)) {
            // Triggers the menu item as if it had been tapped in the drawer.
            menu.performIdentifierAction(item, 0)
            assertEquals(target.name, shadowOf(screen).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun unpluggedHeadphonesAndCallsPauseThePlayer() {
        // A 10 second tone keeps playback going through every pause and resume below.
        val record = Uri.fromFile(tone("r.wav", 10))
        val player = VoiceChangerApplication.injector.provideAudioPlayer()
        player.play(record)
        idle()
        // The noisy-audio broadcast, as sent when headphones are unplugged, must pause the player.
        app.sendBroadcast(Intent(VoiceChangerApplication.AUDIO_BECOMING_NOISY))
        idle()
        assertTrue(player.isPaused)
        // For ringing and then off-hook, playback is resumed first, so that each call state's
        // pause is seen on its own.
        for (state in listOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK)) {
            player.unpause()
            idle()
            assertTrue(player.isPlaying)
            shadowOf(app.getSystemService(TelephonyManager::class.java)).setCallState(state)
            idle()
            assertTrue(player.isPaused)
        }
    }
}
