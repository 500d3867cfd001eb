/*
 * Drives the sound effect editor end to end under Robolectric. Each test opens the editor on a
 * generated WAV through the base class helpers, presses its views, and then checks the player, the
 * selected effect or the media repository. The export test follows the returned intent into the
 * detail screen and reuses that screen for share and delete, so it needs the repository to hold
 * exactly one record. The retry test deletes the input before the first export and writes it back
 * before the second. The last two tests check that the player's executor ends on teardown and that
 * a file without audio shows its error and closes.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.detail.AudioDetailActivity
import com.lanleria.voice.changer.component.media.audio.editing.effect.builtin.BuiltinEffectFragment
import com.lanleria.voice.changer.component.media.audio.editing.effect.dialog.MediaExportOptionDialog
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager
import com.lanleria.voice.changer.data.model.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.TimeUnit

/** The effect editor (J7), export (J10) and the audio detail screen (J5). */
@RunWith(RobolectricTestRunner::class)
class EffectEditorTest : EditorTestBase() {
    @Test
    fun editorPlaysPausesAndTunesABuiltinEffect() {
        // A 3000 ms input must read "00:03". The first press of play/pause pauses, so the editor
        // is expected to be playing already when it opens.
        val activity = editor(wav(3000))
        assertEquals("00:03", activity.findViewById<TextView>(R.id.txt_duration).text)
        activity.findViewById<View>(R.id.btn_play_pause).performClick()
        assertTrue(activity.fmodPlayer.isSoundPaused("test"))
        activity.findViewById<View>(R.id.btn_play_pause).performClick()
        // Polled rather than asserted at once, so that both the channel and the activity's playing
        // value have time to report the resume.
        await("resumed") { !activity.fmodPlayer.isSoundPaused("test") && activity.playing.value == true }

        // The first effect with sliders, picked in the grid, opens its panel; a slider moved there goes to the player.
        val effects = EffectManager.getEffects(app)
        // The catalogue size is pinned, so adding or removing a built-in effect means changing
        // this count.
        assertEquals(64, effects.size)
        // indexOfFirst gives -1 when no effect has adjustable components, which would make the
        // next line throw, so the catalogue must keep at least one such effect.
        val index = effects.indexOfFirst { it.adjustableComponents.isNotEmpty() }
        val effect = effects[index]
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BuiltinEffectFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.builtin_effect_list)
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and the looper idled first; otherwise the !! fails the test.
        list.scrollToPosition(index)
        idle()
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
        assertEquals(effect, activity.selectedEffect)
        // Panel rows are found by the id component_0, so the first adjustable component's slider
        // is expected in that row.
        val slider = fragment.requireView().findViewById<View>(R.id.component_0).findViewById<Slider>(R.id.progress_view)
        assertTrue(slider.isShown)
        val component = effect.adjustableComponents[0]
        // A down and an up at width - 1 taps the right end of the track, which snaps the slider to
        // its maximum; the result is then read from the model component within 0.01.
        touch(slider, MotionEvent.ACTION_DOWN, slider.width - 1f)
        touch(slider, MotionEvent.ACTION_UP, slider.width - 1f)
        idle()
        assertEquals(component.maxValue, component.value, 0.01f)
        // Guards that the maximum differs from the default; otherwise the previous check would
        // prove nothing about the slider reaching the player.
        assertNotEquals(component.defaultValue, component.value)
        assertTrue(activity.playing.value == true)
        // This component object is the one the editor changed, so it is put back to its default;
        // otherwise a later test reading the same effect list could start from the maximum.
        component.value = component.defaultValue
    }

    @Test
    fun anEffectPickedWhileStoppedIsTheOnePlayed() {
        val activity = editor(wav(1000))
        // Waits until the 1000 ms clip has finished, so that the pick below happens while nothing
        // plays.
        await("ended") { !activity.fmodPlayer.isChannelPlaying("test") }
        // Drunk plays at half speed, so its position stays within half the time since the pick.
        val index = EffectManager.getEffects(app).indexOfFirst { it.id == 57 }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BuiltinEffectFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.builtin_effect_list)
        list.scrollToPosition(index)
        idle()
        // The clock starts just before the tap, so the time elapsed since then bounds how far any
        // playback could have got.
        val picked = System.nanoTime()
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        await("started") { activity.fmodPlayer.getPlayingSoundPosition("test") > 0 }
        // 300 ms lets enough time pass that playback at normal speed would clearly exceed the
        // half-time bound.
        Thread.sleep(300)
        val position = activity.fmodPlayer.getPlayingSoundPosition("test")
        // Elapsed nanoseconds / 2,000,000 is half the elapsed milliseconds. For example, 400 ms
        // after the pick a half-speed sound may be at 200 ms at most; a larger position means the
        // clip did not play with the picked effect.
        assertTrue(position <= (System.nanoTime() - picked) / 2_000_000)
    }

    @Test
    fun exportOpensTheDetailScreenWhichSharesAndDeletes() {
        val activity = editor(wav(1000))
        // export returns the intent the editor started after saving under the given name.
        val next = export(activity, "My take")
        // The new item: an mp3 at 128 kbps under the name, shown on its detail screen.
        assertEquals(AudioDetailActivity::class.java.name, next.component!!.className)
        // The repository is synced before it is read, and single() requires that the export
        // produced exactly one record.
        repo.sync()
        val item = repo.getAllRecords().single()
        assertEquals(item, next.getParcelableExtra("record", MediaItem::class.java))
        assertEquals("My take.mp3" to "audio/mpeg", item.name to item.mimeType)
        // The item is copied through its content uri into a cache file, because the external
        // ffprobe process can only open it by path.
        val copy = File(app.cacheDir, "copy.mp3").apply { writeBytes(app.contentResolver.openInputStream(item.uri)!!.readBytes()) }
        // ffprobe must be on the PATH. It prints the stream bit rate in bits per second, and
        // integer division by 1000 turns 128000 into 128.
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=bit_rate", "-of", "csv=p=0", copy.path).start()
        assertEquals(128, probe.inputStream.bufferedReader().readText().trim().toInt() / 1000)

        val detail = open(AudioDetailActivity::class.java, next)
        assertEquals(item, detail.model.record.value)
        detail.findViewById<View>(R.id.btn_share).performClick()
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, so the
        // checks run on that inner intent.
        val share = shadowOf(detail).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared stream must be a content uri rather than a file uri.
        assertEquals("content", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)

        // Delete asks, then the system asks; both allowed, the item is gone and the screen closes.
        detail.findViewById<View>(R.id.btn_delete).performClick()
        idle()
        // Positive on the app's own confirmation, which leads to the system's request below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The system's consent arrives as an IntentSender request. Sending it and then dispatching
        // RESULT_OK to the same request code acts as the user allowing the delete.
        val request = shadowOf(detail).lastIntentSenderRequest
        request.intentSender.sendIntent(app, 0, null, null, null)
        detail.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        idle()
        assertTrue(detail.isFinishing)
        repo.sync()
        // getMedia returns null once the record no longer exists.
        assertNull(repo.getMedia(item.id))
    }

    @Test
    fun aFailedExportCanBeTriedAgain() {
        val input = wav(1000)
        val activity = editor(input)
        val bytes = input.readBytes()
        // Deleting the input makes the first export fail; its bytes are kept so that the same file
        // can be recreated.
        input.delete()
        activity.findViewById<View>(R.id.btn_save).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as MediaExportOptionDialog).findViewById<View>(R.id.btn_export).performClick()
        // Polled because the failure dialog appears only after some time.
        await("failed") { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The input is restored before the retry, so the same editor must be able to export again
        // without being reopened.
        input.writeBytes(bytes)
        assertEquals(AudioDetailActivity::class.java.name, export(activity, "Again").component!!.className)
    }

    @Test
    fun closingTheEditorEndsItsPlayerThreads() {
        val activity = editor(wav(1000))
        // After teardown, awaitTermination returns true only if the executor was shut down and all
        // its tasks ended within 5 seconds.
        tearDownEditor()
        assertTrue(activity.fmodExecutor.awaitTermination(5, TimeUnit.SECONDS))
    }

    @Test
    fun aFileWithoutAudioTrackClosesTheEditorWithItsError() {
        // A plain text file has no audio track, so the editor must refuse it.
        val notes = File(app.cacheDir, "notes.txt").apply { writeText("no sound here") }
        // Opened directly with the inputFile extra holding the path, instead of through the
        // editor() helper.
        val activity = open(SoundEffectActivity::class.java, Intent().putExtra("inputFile", notes.path))
        await("error") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val error = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog must show the no-audio-track string exactly.
        assertEquals(app.getString(R.string.error_file_does_not_have_any_audio_track), shadowOf(error).message)
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the error must finish the activity.
        assertTrue(activity.isFinishing)
    }
}
