/*
 * Covers the editor's custom effect tab, which needs a purchase, and its background sound tab,
 * which is fed by a local hosting server. The private helpers select a bottom navigation tab and
 * return its single fragment, bring a recycler row into view, and tap a slider at a chosen x.
 * Purchases are cleared after each test, so a test that needs premium sets them itself. The custom
 * effect test writes custom_effect.json and reads it back in a second editor on the same input.
 * The background test downloads two sounds, exports with and without them, and compares the bytes.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.slider.Slider
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.BackgroundSoundFragment
import com.lanleria.voice.changer.component.media.audio.editing.effect.fragment.CustomEffectFragment
import com.lanleria.voice.changer.component.media.audio.playback.PlaybackFragment
import com.lanleria.voice.changer.utils.PhUtils
import com.telriro.premium.base.relaunch.RelaunchActivity
import com.telriro.storagehelper.HostingService
import com.telriro.storagehelper.StorageHelper
import host.Hosting
import host.PlayStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The editor's custom effect tab (J8) and background sound tab (J9). */
@RunWith(RobolectricTestRunner::class)
class EffectTabsTest : EditorTestBase() {
    /**
     * TemporaryFolder gives each test a fresh folder for the served files and deletes it
     * afterwards.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * Resets purchases to none, so that premium granted in one test does not carry into the next.
     */
    @After
    fun tearDown() = PlayStore.setPurchases(emptyList())

    /**
     * Idling after the selection lets the fragment transaction commit. single() fails if no
     * fragment of type T is attached, or more than one.
     */
    private inline fun <reified T> SoundEffectActivity.tab(id: Int): T {
        findViewById<BottomNavigationView>(R.id.effect_tab_layout).selectedItemId = id
        idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Only laid out rows have a view holder, so the list scrolls first; the !! fails the test if
     * the row is still not bound.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * A tap at x snaps the slider: x = 0 gives its minimum and x = width - 1 gives its maximum.
     */
    private fun slide(slider: Slider, x: Float) {
        touch(slider, MotionEvent.ACTION_DOWN, x)
        touch(slider, MotionEvent.ACTION_UP, x)
        idle()
    }

    @Test
    fun withoutAPurchaseTheCustomTabOpensTheOffering() {
        val activity = editor(wav(1000))
        activity.findViewById<BottomNavigationView>(R.id.effect_tab_layout).selectedItemId = R.id.tab_custom_effect
        idle()
        // Without a purchase, picking the custom tab must start RelaunchActivity and leave the
        // built-in tab selected.
        assertEquals(RelaunchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(R.id.tab_builtin_effect, activity.findViewById<BottomNavigationView>(R.id.effect_tab_layout).selectedItemId)
    }

    @Test
    fun aSavedCustomEffectIsSelectedAfterARestartAndDeleted() {
        // Premium is set before PhUtils.initialize, so the purchase is in place by the time the
        // custom tab opens.
        PlayStore.setPurchases(listOf("premium"))
        PhUtils.initialize(app)
        val input = wav(2000)
        var activity = editor(input)
        var list = activity.tab<CustomEffectFragment>(R.id.tab_custom_effect).requireView().findViewById<RecyclerView>(R.id.effect_component_list)
        // Switch on "General" and turn its volume (row 2, 0-3) to the top: the effect plays.
        list.row(0).findViewById<CompoundButton>(R.id.txt_name).performClick()
        idle()
        val volume = list.row(2).findViewById<Slider>(R.id.progress_view)
        slide(volume, volume.width - 1f)
        // The group switch and the volume give component ids 41 and 43 with values 1 and 3. The
        // same slider later reads 100, so the panel's scale differs from the stored value.
        assertEquals(listOf(41, 43), activity.selectedEffect!!.componentIds.toList())
        assertEquals(listOf(1f, 3f), activity.selectedEffect!!.componentValues.toList())
        assertTrue(activity.playing.value == true)
        // Saving asks for a name in a dialog and stores the effect once the positive button is
        // pressed.
        activity.findViewById<View>(R.id.btn_save_custom_effect).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input_name).setText("Loud")
        dialog.findViewById<View>(R.id.dialog_positive_btn).performClick()
        idle()
        // A substring check is enough to show that the named effect reached the JSON file in
        // filesDir.
        assertTrue(File(app.filesDir, "custom_effect.json").readText().contains("\"name\":\"Loud\""))
        // A slider moved after the save leaves the saved effect as saved.
        slide(volume, 0f)
        activity.findViewById<RecyclerView>(R.id.saved_effect_list_view).row(0).performClick()
        idle()
        assertEquals(listOf(1f, 3f), activity.selectedEffect!!.componentValues.toList())

        // A fresh editor on the same input must read the saved list back from the file.
        activity.finish()
        activity = editor(input)
        list = activity.tab<CustomEffectFragment>(R.id.tab_custom_effect).requireView().findViewById(R.id.effect_component_list)
        // The volume slider is moved to 0 first, so that picking the saved effect visibly sets it
        // back.
        slide(list.row(2).findViewById(R.id.progress_view), 0f)
        activity.findViewById<RecyclerView>(R.id.saved_effect_list_view).row(0).performClick()
        idle()
        assertEquals("Loud" to listOf(1f, 3f), activity.selectedEffect!!.name to activity.selectedEffect!!.componentValues.toList())
        // Picking the saved effect also moves its slider back to the top, 100 on the slider's
        // scale.
        assertEquals(100f, list.row(2).findViewById<Slider>(R.id.progress_view).value)
        // Edit mode: a tap asks, yes deletes.
        activity.findViewById<View>(R.id.btn_edit_custom_effect_list).performClick()
        idle()
        activity.findViewById<RecyclerView>(R.id.saved_effect_list_view).row(0).performClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The delete rewrites the file without the name.
        assertFalse(File(app.filesDir, "custom_effect.json").readText().contains("Loud"))
    }

    @Test
    fun aDownloadedBackgroundSoundIsMixedIntoTheExport() {
        // The server serves files from a fresh temporary folder; it is stopped in finally, so a
        // failed assertion does not leave it running.
        val server = Hosting.start(app, tmp.newFolder("served"))
        StorageHelper.initialize(app, HostingService.DIGITAL_OCEAN, "telriro-voice-changer")
        try {
            val paths = listOf("sounds/Nature/rain/rain-loop-1.wav", "sounds/Nature/rain/thunder-2.wav")
            // Both paths are created on the server. Once downloaded, each is expected in
            // filesDir/background_sound under the same relative path.
            server.makeSounds(paths)
            val (rain, thunder) = paths.map { File(app.filesDir, "background_sound/$it") }
            val input = wav(2000)
            var activity = editor(input)
            var list = activity.tab<BackgroundSoundFragment>(R.id.tab_background_effect).requireView().findViewById<RecyclerView>(R.id.background_sound_list)
            // Open the group "Rain" (favourites 0, "Nature" 1, "Rain" 2): a tap on a sound, or on the preview of one
            // not there yet, downloads it and plays it along.
            list.row(2).performClick()
            idle()
            list.row(3).findViewById<View>(R.id.item_selection).performClick()
            // The download is polled. The selection holds one local path once done, and the later
            // pick replaces it rather than adding to it.
            await("rain") { activity.viewModel.backgroundSound.value == listOf(rain.path) }
            list.row(4).findViewById<View>(R.id.btn_preview).performClick()
            await("thunder") { activity.viewModel.backgroundSound.value == listOf(thunder.path) }
            // Both files must exist with content, so the thunder preview downloaded its file too.
            assertTrue(rain.length() > 0 && thunder.length() > 0)
            // The preview of a downloaded sound opens the player panel.
            list.row(3).findViewById<View>(R.id.btn_preview).performClick()
            idle()
            // The preview of a sound that is already downloaded shows PlaybackFragment under this
            // tag instead of downloading again.
            assertTrue(activity.supportFragmentManager.findFragmentByTag("PlaybackFragment") is PlaybackFragment)
            activity.findViewById<View>(R.id.btn_open_background_volume).performClick()
            idle()
            val volume = activity.findViewById<Slider>(R.id.background_volume_slider)
            slide(volume, volume.width - 1f)
            // The right end of the background volume slider gives a volume of 4 within 0.01.
            assertEquals(4f, activity.backgroundVolume, 0.01f)
            // Marks the rain sound as a favourite; the second editor checks it.
            list.row(3).findViewById<View>(R.id.btn_favorite).performClick()
            // This export contains the rain sound at the raised volume and becomes the record
            // named mixed below.
            export(activity, "With rain")
            repo.sync()
            val mixed = repo.getAllRecords().single()

            // A new editor. From the device: the picked file is copied into the project; remove clears it; the export is plain.
            activity = editor(input)
            list = activity.tab<BackgroundSoundFragment>(R.id.tab_background_effect).requireView().findViewById(R.id.background_sound_list)
            // The favourite is in the favourites group on the next start.
            list.row(0).performClick()
            idle()
            assertEquals("Rain loop ", list.row(1).findViewById<TextView>(R.id.effect_name).text)
            activity.findViewById<View>(R.id.btn_select_device_bg_sound).performClick()
            // The device picker is an ACTION_PICK started for a result; the test answers it with
            // the rain file's uri.
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            activity.activityResultRegistry.dispatchResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(rain)))
            // The picked file is expected to be copied next to the project's files, so the path is
            // built from a project file's folder and the source name.
            val copy = File(activity.getCurrentProject().provideFile("x").parentFile, rain.name)
            await("picked") { activity.viewModel.backgroundSound.value == listOf(copy.path) }
            activity.findViewById<View>(R.id.btn_remove_selected_bg_sound).performClick()
            // Remove clears the selection to an empty list, so the next export has no background.
            await("removed") { activity.viewModel.backgroundSound.value == emptyList<String>() }
            export(activity, "Plain")
            repo.sync()
            // The second export is the record whose id differs from the first.
            val plain = repo.getAllRecords().single { it.id != mixed.id }
            val bytes = { id: Long -> app.contentResolver.openInputStream(repo.getMedia(id)!!.uri)!!.readBytes() }
            // Different bytes show that the background went into the first export and not into the
            // second.
            assertFalse(bytes(mixed.id).contentEquals(bytes(plain.id)))
        } finally {
            server.stop()
        }
    }
}
