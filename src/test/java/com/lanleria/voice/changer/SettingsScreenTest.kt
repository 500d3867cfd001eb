/*
 * Runs the settings screen and BaseActivity's shared behaviour under Robolectric. Each list
 * preference is set through its dialog and read back through PrefsImpl. The tests also cover the
 * summaries on first open and after reset, the upgrade button with and without a purchase, back
 * and up with the interstitial shown on the next screen, and the permission checks. setUp clears
 * PrefsImpl's static instance so each store uses its test's application; tearDown empties the fake
 * store's purchases so a buyer does not carry into the next test.
 */
package com.lanleria.voice.changer

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.component.settings.ui.MySettingsFragment
import com.lanleria.voice.changer.component.settings.ui.SettingsActivity
import com.lanleria.voice.changer.utils.PhUtils
import com.telriro.premium.base.relaunch.RelaunchActivity
import host.PlayStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The settings screen and BaseActivity's upgrade button, back handling and permission checks (J19). */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A screen that shows the upgrade button, as the main and detail screens do; it notes the button's pulse. */
    class UpgradeScreen : BaseActivity() {
        // Set by the button's startAnimation override when BaseActivity starts the pulse.
        var pulse: Animation? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The button records each animation before running it, and it starts hidden so the
            // test can see setupUpgradeShortcut make it visible.
            setContentView(object : Button(this) {
                override fun startAnimation(animation: Animation) {
                    pulse = animation
                    super.startAnimation(animation)
                }
            }.apply { id = R.id.btn_upgrade; visibility = View.GONE })
            setupUpgradeShortcut("test")
        }
    }

    @Before
    fun setUp() {
        // The store is a process-wide singleton: start it on this test's application.
        PrefsImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() = PlayStore.setPurchases(emptyList())

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun settingsScreen() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun eachListPreferenceIsStoredAndReadBackThroughPrefs() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as MySettingsFragment
        // Opens the preference's list dialog and taps the entry, as the user does.
        fun pick(key: Int, index: Int): ListPreference {
            val preference = fragment.findPreference<ListPreference>(activity.getString(key))!!
            preference.performClick()
            idle()
            // The list dialog is a fragment under the preference library's dialog tag in the
            // settings fragment's parent manager; clicking its list at index acts as a user's tap.
            val dialog = (fragment.parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") as PreferenceDialogFragmentCompat).dialog
            (dialog as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, index, index.toLong())
            idle()
            return preference
        }
        // Index 2 of the naming list stores date_us; the first entry's label is checked as
        // Record-1.m4a.
        assertEquals("Record-1.m4a", pick(R.string.pref_key_record_naming, 2).entries[0])
        assertEquals("M4A", pick(R.string.pref_key_recording_format, 0).entry)
        // Index 1 of sample rate stores 16000, index 4 of bitrate stores 256000, and index 1 of
        // channel count stores 1, as checked below.
        pick(R.string.pref_key_sample_rate, 1)
        pick(R.string.pref_key_bitrate, 4)
        pick(R.string.pref_key_channel_count, 1)
        val prefs = PrefsImpl.getInstance(app)
        assertEquals("date_us", prefs.settingNamingFormat)
        assertEquals("m4a", prefs.settingRecordingFormat)
        assertEquals(16000, prefs.settingSampleRate)
        assertEquals(256000, prefs.settingBitrate)
        assertEquals(1, prefs.settingChannelCount)
        // A recreated screen (rotation) holds one settings list, not a new one over the restored one.
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
    }

    /** The five list summaries, in screen order. */
    private fun summaries(activity: SettingsActivity) = (activity.supportFragmentManager.findFragmentById(R.id.settings_container) as MySettingsFragment)
        .preferenceScreen.let { screen -> (0 until 5).map { screen.getPreference(it).summary.toString() } }

    @Test
    fun firstOpenShowsTheValuesInUseAndResetRestoresThem() {
        val inUse = summaries(settingsScreen())
        // With nothing stored, the summaries show the defaults: WAV, 44.1 kHz, 128 kbps and
        // stereo.
        assertEquals(listOf("Record-1.m4a", "WAV", "44.1 kHz", "128 kbps", "Stereo"), inUse)
        val prefs = PrefsImpl.getInstance(app)
        prefs.settingRecordingFormat = "3gp"
        prefs.settingSampleRate = 8000
        val activity = settingsScreen()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as MySettingsFragment
        assertEquals("8 kHz", fragment.findPreference<Preference>(app.getString(R.string.pref_key_sample_rate))!!.summary)
        // Reset asks for confirmation; the positive button restores the defaults, finishes the
        // screen and starts it again.
        fragment.findPreference<Preference>("btn_reset")!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("wav", prefs.settingRecordingFormat)
        assertEquals(44100, prefs.settingSampleRate)
        assertTrue(activity.isFinishing)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The restarted screen shows the same summaries as the first open.
        assertEquals(inUse, summaries(settingsScreen()))
    }

    @Test
    fun upgradeButtonPulsesWithoutPurchaseAndHidesWithOne() {
        val screen = Robolectric.buildActivity(UpgradeScreen::class.java).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_upgrade).visibility)
        // The pulse starts within 500 ms and is set to repeat 5 times.
        idle(500)
        assertEquals(5, screen.pulse!!.repeatCount)
        screen.findViewById<View>(R.id.btn_upgrade).performClick()
        assertEquals(RelaunchActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // With a purchase and the helper re-initialized, a new screen keeps the button hidden.
        PlayStore.setPurchases(listOf("premium"))
        PhUtils.initialize(app)
        val bought = Robolectric.buildActivity(UpgradeScreen::class.java).setup().get()
        assertEquals(View.GONE, bought.findViewById<View>(R.id.btn_upgrade).visibility)
    }

    @Test
    fun backAndUpLeaveTheScreenAfterAnInterstitial() {
        val activity = settingsScreen()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // The interstitial waits for the screen that comes to the front next.
        assertEquals(0, ShadowLog.getLogsForTag("AdNetwork").size)
        val other = settingsScreen()
        // Creating the next screen logs exactly one AdNetwork line.
        assertEquals(1, ShadowLog.getLogsForTag("AdNetwork").size)
        // The toolbar's home item also finishes the screen.
        shadowOf(other).clickMenuItem(android.R.id.home)
        assertTrue(other.isFinishing)
    }

    @Test
    fun permissionChecksRunTheActionOnlyOnceGranted() {
        val activity = settingsScreen()
        var runs = 0
        // Without permission the check returns false, requests the microphone and holds the
        // action.
        assertFalse(activity.checkRecordAudioPermission { runs++ })
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Result code 0 is PERMISSION_GRANTED, so the held action runs once.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertEquals(1, runs)
        // Once the permission is granted, the check returns true and runs the action at once.
        assertTrue(activity.checkRecordAudioPermission { runs++ })
        assertEquals(2, runs)
        // Video recording asks for the microphone, the camera and the media in one request.
        activity.checkVideoRecordingPermissions { runs++ }
        assertEquals(
            listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
        // The camera and media permissions are not granted, so the action is held and runs stays
        // at 2.
        assertEquals(2, runs)
    }
}
