/*
 * Exercises the ffmpeg-backed audio converter directly and through the format-converting screen,
 * and checks every produced file with the external ffprobe tool. Each direct conversion reports to
 * a Run listener whose latch the convert helper awaits, so the converter may finish on another
 * thread. The WAV input is generated in code, so no binary resource is needed. The screen test
 * first checks the quality spinner's purchase gate, then presses convert and pumps the main looper
 * until the activity finishes with a result intent that carries the output path.
 */
package com.lanleria.voice.changer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import com.lanleria.voice.changer.component.media.audio.editing.EditingInfo
import com.lanleria.voice.changer.component.media.audio.editing.transform.AudioFormatConvertingActivity
import com.telriro.premium.base.relaunch.RelaunchActivity
import converter.AudioConverter
import java.io.DataOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.sin
import media.MediaInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import progress.ProgressListener

/** The audio converter on ffmpeg, as the convert screen and the export call it, and the convert screen (J10, J11). */
@RunWith(RobolectricTestRunner::class)
class AudioConversionTest {
    /**
     * TemporaryFolder gives each test a fresh directory for inputs and outputs and deletes it
     * afterwards.
     */
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Collects the callbacks of one conversion; the latch is released on success and on failure
     * alike, so the await in convert returns either way, and error stays null on success.
     */
    private class Run : ProgressListener {
        val done = CountDownLatch(1)
        // Every progress value in the order it was reported; the first test expects the last one
        // to lie within 1000..2200 for the 2000 ms input.
        val progress = ArrayList<Long>()
        var error: Exception? = null

        override fun onProgress(duration: Long) {
            progress += duration
        }

        override fun onSuccess() = done.countDown()

        override fun onFailure(error: Exception) {
            this.error = error
            done.countDown()
        }
    }

    /** 2 s of a 440 Hz tone, 16-bit mono 44.1 kHz. */
    private fun writeWav(file: File) = file.apply {
        // n is the sample count: 2 s × 44100 Hz = 88200 samples of 2 bytes, so the data chunk is
        // 176400 bytes and the RIFF size is 36 + 176400.
        val n = 88200
        DataOutputStream(outputStream().buffered()).use { out ->
            fun le(v: Int, bytes: Int) = repeat(bytes) { out.write(v shr (8 * it)) }
            out.writeBytes("RIFF"); le(36 + n * 2, 4); out.writeBytes("WAVEfmt ")
            // fmt chunk: a 16-byte body, PCM format 1, one channel, 44100 Hz, byte rate 88200
            // (44100 × 1 channel × 2 bytes), block align 2 and 16 bits per sample.
            le(16, 4); le(1, 2); le(1, 2); le(44100, 4); le(88200, 4); le(2, 2); le(16, 2)
            out.writeBytes("data"); le(n * 2, 4)
            // An amplitude of 12000 stays below the 16-bit limit of 32767, so no sample is
            // clipped.
            repeat(n) { le((sin(it * 2 * Math.PI * 440 / 44100) * 12000).toInt(), 2) }
        }
    }

    /**
     * Configures a fresh converter, starts it and waits up to 60 s for the listener; a timeout
     * fails the test instead of hanging it.
     */
    private fun convert(input: File, output: File, quality: String?) = Run().also {
        AudioConverter().apply {
            inputFile = input
            outputFile = output
            // The quality is the bitrate in bits per second as a string; null means no bitrate,
            // which the WAV output below uses.
            outputQuality = quality
            listener = it
        }.convert()
        assertTrue(it.done.await(60, TimeUnit.SECONDS))
    }

    /**
     * Prints the codec name and bit rate of each stream as comma-separated values without a
     * header, for example "mp3,128000"; ffprobe must be on the PATH.
     */
    private fun probe(file: File) = ProcessBuilder(
        "ffprobe", "-v", "error", "-show_entries", "stream=codec_name,bit_rate", "-of", "csv=p=0", file.path
    ).start().inputStream.bufferedReader().readText().trim()

    @Test
    fun convertsAWavToMp3AtTheBitrateToFlacAndBackToWav() {
        // A folder name with a space checks that such paths reach ffmpeg as one argument.
        val wav = writeWav(File(dir.newFolder("my records"), "voice.wav"))
        val mp3 = File(dir.root, "voice.mp3")
        val run = convert(wav, mp3, "128000")
        assertEquals(null, run.error)
        assertEquals("mp3,128000", probe(mp3))
        // Progress must be reported at least once, and the last report must lie within 1000..2200.
        assertTrue(run.progress.isNotEmpty() && run.progress.last() in 1000..2200)
        // MP3 encoding may pad or trim frames, so a window around 2000 ms is allowed; the FLAC
        // duration below must be exact.
        assertTrue(MediaInfo.getDuration(mp3) in 1950..2150)

        val flac = File(dir.root, "voice.flac")
        assertEquals(null, convert(wav, flac, "64000").error)
        assertTrue(probe(flac).startsWith("flac"))
        assertEquals(2000, MediaInfo.getDuration(flac))

        // The editor decodes its input to WAV, with no bitrate.
        val decoded = File(dir.root, "decoded.wav")
        assertEquals(null, convert(mp3, decoded, null).error)
        assertTrue(probe(decoded).startsWith("pcm_s16le"))
    }

    @Test
    fun aMissingInputReachesTheFailure() {
        val out = File(dir.root, "out.m4a")
        // ffmpeg cannot open the missing input, and the listener must still receive onFailure.
        val run = convert(File(dir.root, "missing.wav"), out, "128000")
        assertNotNull(run.error)
        // length() is also 0 when the file was never created, so this holds in both cases.
        assertTrue(out.length() == 0L)
        assertEquals(0, MediaInfo.getDuration(out))
    }

    @Test
    fun theConvertScreenConvertsToThePickedFormatAndGatesHighQualities() {
        val wav = writeWav(dir.newFile("take.wav"))
        val info = EditingInfo().apply { setInputFilePath(wav.path) }
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioFormatConvertingActivity::class.java).also { info.writeTo(it) }
        val screen = Robolectric.buildActivity(AudioFormatConvertingActivity::class.java, intent).setup().get()
        val quality = screen.findViewById<Spinner>(R.id.sound_quality_spinner)
        // Without a purchase the fourth quality opens the paywall and the selection stays.
        quality.adapter.getDropDownView(3, null, quality).findViewById<View>(R.id.cl_root).performClick()
        assertEquals(RelaunchActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The spinners keep their earlier selections, 128000 and mp3, and the convert below uses
        // them.
        assertEquals("128000", quality.selectedItem)
        assertEquals("mp3", screen.findViewById<Spinner>(R.id.format_spinner).selectedItem)

        screen.findViewById<View>(R.id.btn_convert).performClick()
        // Conversion runs off the main thread, so the loop idles the main looper every 50 ms until
        // the screen finishes or 60 s have passed.
        val end = System.currentTimeMillis() + 60000
        while (!screen.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The output is named after the input with the picked format's extension: take.wav becomes
        // take.mp3.
        val output = EditingInfo.fromIntent(shadowOf(screen).resultIntent).asOutputFile()!!
        assertEquals("take.mp3", output.name)
        assertEquals("mp3,128000", probe(output))
    }
}
