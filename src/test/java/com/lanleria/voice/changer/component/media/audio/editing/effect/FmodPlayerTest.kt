/*
 * Exercises the player directly, without any screen. The player uses a handler on the main looper,
 * records each callback as a short string in events, and tests compare that list after idling the
 * looper. Input WAVs are generated with a formula per sample, and outputs are read back as raw
 * 16-bit samples after a 44-byte header, so saves can be checked sample by sample. Every call uses
 * the tag "test", and the player is destroyed after each test.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.os.Handler
import android.os.Looper
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/** The effect engine through FmodPlayer: load, play, pause and seek, save with an effect's DSP sections, live playback (J7, J10, J13, J17). */
@RunWith(RobolectricTestRunner::class)
class FmodPlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    /**
     * Callbacks are delivered through this main-looper handler, which is why tests idle the looper
     * before reading events.
     */
    private val player = FmodPlayer(Handler(Looper.getMainLooper()), app.applicationInfo.nativeLibraryDir ?: "").apply {
        fmodCallback = object : DefaultFmodCallback() {
            override fun fmodOnSoundLoaded(code: Int) { events += "loaded $code" }
            override fun fmodOnSoundLoadError(code: Int) { events += "error" }
            override fun fmodPlaySoundStarted(playbackId: Int, durationMillis: Int) { events += "started $durationMillis" }
            override fun fmodPlaySoundUpdated(positionMillis: Int) { events += "updated" }
            override fun onFmodPlaySoundStopped(playbackId: Int) { events += "stopped" }
            override fun onFmodSaveSoundProgress(progress: Float, max: Float) { events += "saved $progress/$max" }
            override fun onFmodLivePlaybackStarted(code: Int) { events += "live" }
        }
    }

    @After
    fun tearDown() = player.destroy("test", true)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles the looper before each check, so callbacks posted in the meantime run; it fails once 5
     * seconds pass without done becoming true.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (idle().let { !done() }) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** A mono 16-bit WAV at 8 kHz; [value] gives each sample. */
    private fun wav(name: String, ms: Int, value: (Int) -> Int): File {
        // At 8 kHz there are 8 samples per ms, so 500 ms gives 4000 samples, or 8000 data bytes.
        val n = 8 * ms
        val b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN)
        // Standard PCM header: RIFF size 36 + data bytes, a 16-byte fmt chunk, format 1, one
        // channel, 8000 Hz, 16000 bytes per second, block align 2, 16 bits, then the data size.
        b.put("RIFF".toByteArray()).putInt(36 + n * 2).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1)
            .putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(n * 2)
        // toShort keeps only the low 16 bits, so formula values outside the short range would
        // wrap.
        repeat(n) { b.putShort(value(it).toShort()) }
        return File(app.cacheDir, name).apply { writeBytes(b.array()) }
    }

    private fun samples(f: File): List<Short> {
        // Skipping a fixed 44 bytes is right only for files laid out with exactly these chunks, as
        // wav() writes them.
        val b = ByteBuffer.wrap(f.readBytes()).order(ByteOrder.LITTLE_ENDIAN).position(44)
        return List(b.remaining() / 2) { b.short }
    }

    @Test
    fun loadReportsLengthOrError() {
        player.loadSound(wav("in.wav", 500) { 1000 }.path, "test")
        player.loadSound(File(app.cacheDir, "missing.wav").path, "test")
        idle()
        // Both loads use the same tag. Callbacks must arrive in call order: the length in ms for
        // the good file, then an error for the missing one.
        assertEquals(listOf("loaded 500", "error"), events)
    }

    @Test
    fun playStartsUpdatesAndStopsAtTheEnd() {
        player.playSound(wav("in.wav", 300) { 1000 }.path, null, null, "test")
        // Checked straight after the call, with no idling: the channel counts as playing at once.
        assertTrue(player.isChannelPlaying("test"))
        await { "stopped" in events }
        // The start callback carries the file's duration, 300 ms.
        assertEquals("started 300", events.first())
        assertEquals("updated", events[1])
        assertEquals("stopped", events.last())
        assertFalse(player.isChannelPlaying("test"))
    }

    @Test
    fun pauseHoldsThePositionAndSeekMovesIt() {
        player.playSound(wav("in.wav", 2000) { 1000 }.path, null, null, "test")
        player.pauseSound("test")
        assertTrue(player.isSoundPaused("test"))
        player.setSoundPosition(1000, "test")
        Thread.sleep(150)
        // While paused, a seek to 1000 must be reported exactly and must not drift during the 150
        // ms wait.
        assertEquals(1000L, player.getPlayingSoundPosition("test"))
        player.resumeSound("test")
        assertFalse(player.isSoundPaused("test"))
        await { player.getPlayingSoundPosition("test") > 1000 }
        player.stopSound(true, "test")
        Thread.sleep(100)
        idle()
        assertFalse(player.isChannelPlaying("test"))
        // stopSound(true, ...) must end playback without the stopped callback that reaching the
        // end produces.
        assertFalse("stopped" in events)
    }

    @Test
    fun saveMixesVolumesAndBackgroundAndSpeedHalvesTheLength() {
        val input = wav("in.wav", 1000) { 1000 }
        val out = File(app.cacheDir, "out.wav")
        // The input of 1000 at 0.5 and the 100 ms background of 2000 at 0.25 add to 500 + 500 =
        // 1000. Every one of the 8000 samples matching shows the background repeats over the whole
        // length.
        player.saveSound(input.path, out.path, null, null, 0.5f, arrayOf(wav("bg.wav", 100) { 2000 }.path), 0.25f, "test")
        assertEquals(List(8000) { 1000.toShort() }, samples(out))
        idle()
        // Progress is reported as done/total, ending at 1000.0/1000.0 for this 1000 ms input.
        assertEquals("saved 1000.0/1000.0", events.last())
        // With component 41 at value 2, the output has 4000 samples, half of the 8000 above.
        player.saveSound(input.path, out.path, intArrayOf(41), floatArrayOf(2f), 1f, null, 1f, "test")
        assertEquals(4000, samples(out).size)
    }

    @Test
    fun saveAppliesTheEffectsDspSections() {
        // sin(it * PI / 10) repeats every 20 samples, so the tone is 8000 / 20 = 400 Hz for the
        // first 4000 samples (500 ms), followed by silence.
        val input = wav("tone.wav", 1000) { if (it < 4000) (8000 * sin(it * PI / 10)).toInt() else 0 }
        // A null id matches no effect, so that save runs with null components.
        val save = { id: Int? ->
            val effect = EffectManager.getEffects(app).singleOrNull { it.id == id }
            val out = File(app.cacheDir, "out.wav")
            player.saveSound(input.path, out.path, effect?.componentIds, effect?.componentValues, 1f, null, 1f, "test")
            samples(out)
        }
        val plain = save(null)
        // Without components the saved samples must equal the input exactly.
        assertEquals(samples(input), plain)
        // Helium (pitch shift 2) doubles the 400 Hz tone's zero crossings; Echo (300 ms) sounds on after the tone.
        val crossings = { s: List<Short> -> s.subList(1000, 3000).zipWithNext().count { (a, b) -> (a < 0) != (b < 0) } }
        // Samples 1000 to 2999 lie inside the tone and hold 100 periods, so about 200 crossings; a
        // doubled pitch gives about 400, a ratio of 2 within 0.1.
        assertEquals(2.0, crossings(save(53)) / crossings(plain).toDouble(), 0.1)
        val end = { s: List<Short> -> s.indexOfLast { abs(it.toInt()) > 1000 } }
        // end is the index of the last sample louder than 1000. The plain output ends near 4000,
        // so the echo must add more than 2000 samples (250 ms) of sound.
        assertTrue(end(save(18)) > end(plain) + 2000)
    }

    @Test
    fun livePlaybackStartsAndStops() {
        player.startLivePlayback("test")
        // The live state is reported at once, while the live callback only arrives after idling.
        assertTrue(player.getRecording("test"))
        idle()
        assertEquals(listOf("live"), events)
        player.stopLivePlayback("test")
        assertFalse(player.getRecording("test"))
    }
}
