/*
 * Drives the video trimmer and the audio cutter end to end on real files made by the external
 * ffmpeg tool, and checks the results with ffprobe and MediaInfo durations. Screens are started
 * either with an EditingInfo intent, as the editor starts them, or through TrimVideo from a plain
 * host activity. The range bar is moved with synthetic touches, and save pumps the main looper
 * while the cut runs on its own thread; outputOf then reads the finished screen's result. Further
 * tests cover a portrait clip's size after compression, the audio detail screen keeping the cut
 * item across recreation, and the error dialog on bad input.
 */
package com.lanleria.voice.changer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.lanleria.voice.changer.component.media.audio.detail.AudioDetailActivity
import com.lanleria.voice.changer.component.media.audio.editing.EditingInfo
import com.lanleria.voice.changer.component.media.audio.editing.cutting.AudioCuttingActivity
import com.lanleria.voice.changer.component.media.audio.playback.PlaybackFragment
import com.lanleria.voice.changer.component.media.video.editing.triming.VideoTrimmerActivity
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.CompressOption
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.TrimVideo
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.TrimVideoOptions
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.data.repository.MediaStoreRepositoryImpl
import host.MediaStoreProvider
import java.io.File
import media.MediaInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Trim a video (J16) and cut an audio file (J12), started as the editor starts them. */
@RunWith(RobolectricTestRunner::class)
class MediaCuttingTest {
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Runs ffmpeg quietly, overwriting existing outputs (-y), and fails the test unless the exit
     * code is 0; waitFor blocks until the file has been written.
     */
    private fun ffmpeg(vararg args: String) =
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", *args).start().waitFor())

    /**
     * Both screens receive default TrimVideoOptions as JSON under "trim_video_option", together
     * with the input and output paths, inside one EditingInfo.
     */
    private fun <T : Activity> start(screen: Class<T>, input: File, output: File): T {
        val options = Bundle().apply { putString("trim_video_option", Gson().toJson(TrimVideoOptions())) }
        val info = EditingInfo().apply { setInputFilePath(input.path); setOutputFilePath(output.path); setExtraOptions(options) }
        return Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen).also { info.writeTo(it) }).setup().get()
    }

    /** Drags a thumb of the range bar (0..max) from one value to another. */
    private fun drag(activity: Activity, max: Float, from: Float, to: Float) {
        val bar = activity.findViewById<View>(R.id.range_selection_seekbar)
        // A down at the start value, a move to the target and an up there; x is value / max of the
        // bar's width, so on a 4 s bar a value of 1 lands at a quarter of the width.
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, value) ->
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, value / max * bar.width, 10f, 0))
        }
    }

    /** Taps save and waits until the screen finishes or shows a dialog (ffmpeg runs on a thread of its own). */
    private fun save(activity: Activity) {
        activity.findViewById<View>(R.id.btn_save).performClick()
        // The loop ends when the screen finishes, when a dialog is showing, or after 60 s; the
        // caller's assertions tell which of these happened.
        val end = System.currentTimeMillis() + 60_000
        while (!activity.isFinishing && ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun outputOf(activity: Activity): File {
        // Only a screen that finished with RESULT_OK carries an output; the path comes back in an
        // EditingInfo inside the result intent.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return EditingInfo.fromIntent(shadowOf(activity).resultIntent).asOutputFile()!!
    }

    @Test
    fun trimsAVideoAndCutsAnAudioFile() {
        // PCM sound can't be stream-copied into mp4, so the fast cut fails and the exact cut is the retry.
        val clip = File(dir.root, "clip.mov")
        // Makes a 4 s lavfi test clip, 160×120 at 10 fps, with raw 16-bit PCM audio.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i", "sine", "-t", "4", "-c:v", "mpeg4", "-c:a", "pcm_s16le", clip.path)
        val trimmer = start(VideoTrimmerActivity::class.java, clip, File(dir.root, "clip.trimmed.mp4"))
        // The left thumb moves from 0 s to 1 s and the right thumb from 4 s to 3 s, keeping 1..3
        // s, so the output lasts about 2000 ms.
        drag(trimmer, 4f, 0f, 1f)
        drag(trimmer, 4f, 4f, 3f)
        save(trimmer)
        assertTrue(MediaInfo.getDuration(outputOf(trimmer)) in 1900..2100)

        // From the video detail screen: the whole clip re-encoded as mpeg4, at the size the platform reads.
        val detail = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The launcher exists only so TrimVideo can start through it; its empty callback ignores
        // the result, and the started intent is read back from the shadow instead.
        val launcher = detail.activityResultRegistry.register("cut", ActivityResultContracts.StartActivityForResult()) {}
        TrimVideo.activity(Uri.fromFile(clip).toString()).setCompressOption(CompressOption()).start(detail, launcher)
        // Robolectric records the started intent without creating the activity, so the intent is
        // replayed into a new VideoTrimmerActivity here.
        val compressing = Robolectric.buildActivity(VideoTrimmerActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        save(compressing)
        val compressed = outputOf(compressing)
        // No thumb was moved, so the whole 4000 ms remain.
        assertTrue(MediaInfo.getDuration(compressed) in 3900..4100)
        assertEquals("mpeg4", ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=codec_name", "-of", "csv=p=0", compressed.path).start().inputStream.reader().readText().trim())

        val voice = File(dir.root, "voice.wav")
        // sine=duration=3 makes a 3 s tone in ffmpeg's default encoding for a .wav file.
        ffmpeg("-f", "lavfi", "-i", "sine=duration=3", voice.path)
        val cutter = start(AudioCuttingActivity::class.java, voice, File(dir.root, "voice.trimmed.mp3"))
        // The cutter's bar runs in milliseconds, 0..3000: keeping 1000..2500 leaves 1500 ms, with
        // a small allowance in the check for the MP3 encoder.
        drag(cutter, 3000f, 0f, 1000f)
        drag(cutter, 3000f, 3000f, 2500f)
        save(cutter)
        assertTrue(MediaInfo.getDuration(outputOf(cutter)) in 1450..1600)
    }

    @Test
    fun compressingAPortraitClipKeepsItsShape() {
        // 1600×900 turned 90° shows 900×1600; the default compression halves that to 450×800.
        val wide = File(dir.root, "wide.mp4")
        val clip = File(dir.root, "portrait.mp4")
        // Copying the stream and adding only the rotate tag keeps the stored frames at 1600×900,
        // while the clip is reported as portrait.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=1600x900:rate=5", "-t", "1", "-c:v", "mpeg4", wide.path)
        ffmpeg("-i", wide.path, "-c", "copy", "-metadata:s:v:0", "rotate=90", clip.path)
        val detail = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val launcher = detail.activityResultRegistry.register("cut", ActivityResultContracts.StartActivityForResult()) {}
        TrimVideo.activity(Uri.fromFile(clip).toString()).setCompressOption(CompressOption()).start(detail, launcher)
        val compressing = Robolectric.buildActivity(VideoTrimmerActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        save(compressing)
        // The stored frame of the output itself must be 450 wide and 800 high.
        assertEquals("450,800", ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=width,height", "-of", "csv=p=0", outputOf(compressing).path).start().inputStream.reader().readText().trim())
    }

    @Test
    fun theAudioDetailScreenKeepsTheCutItemAndOnePlayerWhenTurned() {
        // Clears the repository's static instance by reflection, so the next lookup builds a new
        // repository over the freshly installed MediaStoreProvider instead of one kept from an
        // earlier test.
        MediaStoreRepositoryImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MediaStoreProvider.install()
        val voice = File(dir.root, "voice.wav")
        ffmpeg("-f", "lavfi", "-i", "sine=duration=3", voice.path)
        // insertMedia adds the file to the media store and returns its item, which the detail
        // screen receives as the "record" extra.
        val item = VoiceChangerApplication.injector.provideMediaRepository().insertMedia(voice)
        val app = RuntimeEnvironment.getApplication()
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, Intent(app, AudioDetailActivity::class.java).putExtra("record", item)).setup()
        detail.get().findViewById<View>(R.id.btn_cut).performClick()
        // The cut button starts the cutter for a result; the recorded request supplies both the
        // intent that builds the cutter and the request data needed to deliver the result back.
        val request = shadowOf(detail.get()).nextStartedActivityForResult
        val cutter = Robolectric.buildActivity(AudioCuttingActivity::class.java, request.intent).setup().get()
        drag(cutter, 3000f, 0f, 1000f)
        save(cutter)
        // Hands the cutter's result intent to the detail screen as the system would; idling the
        // looper afterwards lets the screen apply it.
        shadowOf(detail.get()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cutter).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val cut = detail.get().model.record.value!!
        // The cut is stored as a new item, so its id differs from the original's.
        assertNotEquals(item.id, cut.id)

        // recreate stands for a configuration change such as a rotation; the model must still hold
        // the cut item afterwards.
        detail.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(cut.id, detail.get().model.record.value!!.id)
        // One player, on the cut item.
        val players = detail.get().supportFragmentManager.fragments.filterIsInstance<PlaybackFragment>()
        // Exactly one PlaybackFragment must remain after recreation, and its "record" argument
        // must be the cut item.
        assertEquals(listOf(cut.id), players.map { it.requireArguments().getParcelable<MediaItem>("record")!!.id })
    }

    @Test
    fun aBadInputGivesTheErrorDialogAndNoResult() {
        // Plain text under an mp4 name makes ffmpeg fail when save is pressed.
        val broken = File(dir.root, "broken.mp4").apply { writeText("not a video") }
        val trimmer = start(VideoTrimmerActivity::class.java, broken, File(dir.root, "out.mp4"))
        save(trimmer)
        val failed = ShadowDialog.getLatestDialog()
        // The error dialog is showing, the screen stays open and the result stays RESULT_CANCELED,
        // so the caller receives no output.
        assertTrue(failed.isShowing && !trimmer.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(trimmer).resultCode)

        // A missing audio input fails during setup, before any save: a new dialog, not the
        // trimmer's, is showing.
        val cutter = start(AudioCuttingActivity::class.java, File(dir.root, "missing.wav"), File(dir.root, "out.mp3"))
        assertTrue(ShadowDialog.getLatestDialog() !== failed && ShadowDialog.getLatestDialog().isShowing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cutter).resultCode)
    }
}
