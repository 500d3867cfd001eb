package com.lanleria.voice.changer.component.media.audio.playback

import android.net.Uri
import android.os.Looper
import com.lanleria.voice.changer.component.media.audio.playback.audio.player.AudioPlayerNew
import com.lanleria.voice.changer.component.media.audio.playback.audio.player.PlayerContractNew
import com.lanleria.voice.changer.exception.AppException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The shared player and the playback panel (J4). */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val progress = mutableListOf<Long>()

    /** Logs each callback as a word ("progress" once per run of ticks). */
    private inner class Log : PlayerContractNew.PlayerCallback {
        override fun onStartPlay() { events += "start" }
        override fun onPlayProgress(mills: Long) {
            progress += mills
            if (events.last() != "progress") events += "progress"
        }
        override fun onPausePlay() { events += "pause" }
        override fun onStopPlay() { events += "stop" }
        override fun onError(throwable: AppException) { events += "error ${throwable.type}" }
        override fun onSeek(mills: Long) { events += "seek $mills" }
    }

    /** A 16-bit mono 8 kHz WAV of [millis] ms; the host's player learns its length. */
    private fun wav(millis: Int): Uri {
        val size = 16 * millis
        val bytes = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(size).array()
        val uri = Uri.fromFile(File(context.cacheDir, "$millis.wav").apply { writeBytes(bytes) })
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), ShadowMediaPlayer.MediaInfo(millis, 0))
        return uri
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun playsAWavToItsEnd() {
        val player = AudioPlayerNew(context)
        val log = Log()
        player.addPlayerCallback(log)
        player.addPlayerCallback(log)
        player.seek(300)
        player.pause()

        player.play(wav(1000))
        assertTrue(player.isPlaying)
        idle(450)
        assertEquals(listOf(0L, 100L, 200L, 300L, 400L), progress)
        player.pause()
        assertTrue(player.isPaused && !player.isPlaying)
        idle(300)
        player.seek(700)
        player.unpause()
        idle(350)
        assertEquals(900L, progress.last())
        assertFalse(player.isPlaying || player.isPaused)
        assertEquals(listOf("start", "progress", "pause", "seek 700", "start", "progress", "stop"), events)
    }

    @Test
    fun errorsReachOnError() {
        val player = AudioPlayerNew(context)
        val missing = Uri.fromFile(File(context.cacheDir, "missing.wav"))
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, missing), IOException("no file"))
        val broken = wav(2000)
        ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(context, broken)).scheduleErrorAtOffset(500, 1, 0)
        // A callback may remove itself while the others are being told.
        player.addPlayerCallback(object : PlayerContractNew.PlayerCallback by Log() {
            override fun onError(throwable: AppException) { player.removePlayerCallback(this) }
        })
        player.addPlayerCallback(Log())

        player.play(missing)
        player.play(broken)
        idle(1000)
        assertEquals(listOf("error 5", "start", "progress", "error 4"), events)
        assertFalse(player.isPlaying)
    }
}
