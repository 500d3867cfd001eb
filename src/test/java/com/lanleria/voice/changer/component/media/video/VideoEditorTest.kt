/*
 * Robolectric tests of the video sound-effect editor and the detail screen, built on
 * EditorTestBase's open, await, idle and app. Inputs are made with the ffmpeg command-line program
 * and exports are read back with ffprobe, so both must be on the host's path. One test picks the
 * double-speed effect and steps through the export dialog's quality entries. It then checks the
 * exported file's size, streams and length, and opens the detail screen it leads to. The other
 * feeds a clip with no audio and expects the error dialog to finish the editor.
 */
package com.lanleria.voice.changer.component.media.video

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.builtin.BuiltinEffectFragment
import com.lanleria.voice.changer.component.media.audio.editing.effect.EditorTestBase
import com.lanleria.voice.changer.component.media.audio.editing.effect.dialog.MediaExportOptionDialog
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager
import com.lanleria.voice.changer.component.media.video.detail.VideoDetailActivity
import com.lanleria.voice.changer.component.media.video.editing.effect.VideoSoundEffectActivity
import com.lanleria.voice.changer.data.model.MediaItem
import com.telriro.premium.base.relaunch.RelaunchActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The video sound-effect editor with export (J17) and the video detail screen (J15). */
@RunWith(RobolectricTestRunner::class)
class VideoEditorTest : EditorTestBase() {
    /**
     * With csv=p=0, ffprobe prints only the values, comma-separated, one line per stream; readText
     * reads until the process closes its output, and trim drops the last newline.
     */
    private fun probe(file: File, entries: String) = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
        "-of", "csv=p=0", file.path).start().inputStream.bufferedReader().readText().trim()

    /** A 4 s portrait clip made by ffmpeg: 1920×1080 in yuv420p turned 90°, as a phone records it. */
    private fun clip(name: String, sound: Boolean): File {
        val file = File(app.cacheDir, name)
        // The test pattern runs at 5 frames a second, the sine input is added only when sound is
        // wanted, and -t 4 limits the output to 4 s. The first pass writes to the name with ".mp4"
        // appended.
        val args = listOf("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=1920x1080:rate=5") +
            (if (sound) listOf("-f", "lavfi", "-i", "sine") else listOf()) + listOf("-t", "4", "-pix_fmt", "yuv420p", "-preset", "ultrafast", "$file.mp4")
        // An exit code of 0 means ffmpeg succeeded.
        assertEquals(0, ProcessBuilder(args).start().waitFor())
        // The second pass copies the streams unchanged and only tags the first video stream with
        // rotate=90, so the picture shows as 1080×1920.
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", "$file.mp4", "-c", "copy", "-metadata:s:v:0", "rotate=90", file.path).start().waitFor())
        return file
    }

    @Test
    fun exportsAPortraitClipWithSpeedAt720pAndOpensItsDetailScreen() {
        val input = clip("clip.mp4", sound = true)
        val editor = open(VideoSoundEffectActivity::class.java, Intent().putExtra("inputFile", input.path))
        // Allows up to 120 s.
        await("playing", 120000) { editor.playing.value == true }

        // Pick the effect that plays at double speed in the grid.
        val index = EffectManager.getEffects(app).indexOfFirst { e -> e.dspComponents.any { it.id == 41 && it.value == 2f } }
        val list = editor.supportFragmentManager.fragments.filterIsInstance<BuiltinEffectFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.builtin_effect_list)
        // Scrolling first binds the item's view holder; findViewHolderForAdapterPosition returns
        // null for positions that have not been laid out.
        list.scrollToPosition(index)
        idle()
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()

        // The sizes are the picture's as shown; 1920 needs a purchase (the paywall opens); 720 is picked and exported,
        // 1080 × 720 / 1920 = 405 wide, which the encoder refuses for yuv420p, so an even width is taken.
        editor.findViewById<View>(R.id.btn_save).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as MediaExportOptionDialog
        val quality = dialog.findViewById<Spinner>(R.id.video_quality_spinner)
        // The first entry is the displayed width×height, not the stored 1920×1080.
        assertEquals("1080×1920", quality.adapter.getItem(0))
        val pick = { i: Int -> quality.adapter.getDropDownView(i, null, quality).findViewById<View>(R.id.cl_root).performClick() }
        pick(0)
        assertEquals(RelaunchActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        // The locked entry is not kept; the selection moves to position 4.
        assertEquals(4, quality.selectedItemPosition)
        pick(2)
        dialog.findViewById<View>(R.id.btn_export).performClick()
        // The editor finishes itself once the export is done.
        await("exported", 120000) { editor.isFinishing }

        val next = shadowOf(editor).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, next.component!!.className)
        val item = next.getParcelableExtra("record", MediaItem::class.java)!!
        // The item is a content URI, so its bytes are copied to a plain file for ffprobe.
        val out = File(app.cacheDir, "out.mp4").apply { writeBytes(app.contentResolver.openInputStream(item.uri)!!.readBytes()) }
        // 1080 × 720 / 1920 = 405, raised to the even 406.
        assertEquals("406,720", probe(out, "stream=width,height"))
        // Sorting makes the check independent of the order of streams in the file.
        assertEquals("audio,video", probe(out, "stream=codec_type").lines().sorted().joinToString(","))
        // Half the 4 s input, give or take the frames ffmpeg keeps at 5 frames a second.
        assertEquals(2.0, probe(out, "format=duration").toDouble(), 0.5)

        // The detail screen is opened with the same intent the editor started.
        val detail = open(VideoDetailActivity::class.java, next)
        assertEquals(item.name, detail.supportActionBar!!.title)
        val player = detail.findViewById<PlayerView>(R.id.video_view).player!!
        assertEquals(item.uri, player.currentMediaItem!!.localConfiguration!!.uri)
    }

    @Test
    fun aVideoWithoutSoundGivesItsError() {
        val input = clip("silent.mp4", sound = false)
        val editor = open(VideoSoundEffectActivity::class.java, Intent().putExtra("inputFile", input.path))
        // The dialog appears once the editor finds that the input has no audio track.
        await("error", 120000) { ShadowAlertDialog.getLatestAlertDialog() != null }
        val error = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.error_file_does_not_have_any_audio_track), shadowOf(error).message)
        // The positive button both dismisses the error and finishes the editor.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(editor.isFinishing)
    }
}
