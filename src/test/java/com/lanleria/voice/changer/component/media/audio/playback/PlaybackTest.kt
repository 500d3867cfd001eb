/*
 * Checks the shared audio player and the playback panel. The Log callback collects events and
 * progress ticks, and the main looper's clock is moved by hand, so ticks fall at exact times. WAV
 * files are generated as silence of a given length in ms and played through Robolectric's shadow
 * media player. The last test resets the media repository singleton through reflection, inserts a
 * record, and follows a play from the record card through the panel into the playback service's
 * notification.
 */
package com.lanleria.voice.changer.component.media.audio.playback

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.slider.Slider
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.media.audio.playback.audio.player.AudioPlayerNew
import com.lanleria.voice.changer.component.media.audio.playback.audio.player.PlayerContractNew
import com.lanleria.voice.changer.component.media.audio.playback.service.PlaybackService
import com.lanleria.voice.changer.data.repository.MediaStoreRepositoryImpl
import com.lanleria.voice.changer.exception.AppException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import host.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The shared player and the playback panel (J4). */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    /**
     * A getter, so the application is fetched anew at each use.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val progress = mutableListOf<Long>()

    /** Logs each callback as a word ("progress" once per run of ticks). */
    private inner class Log : PlayerContractNew.PlayerCallback {
        override fun onStartPlay() { events += "start" }
        // events.last() throws on an empty list, so this relies on another event being logged
        // before the first tick.
        override fun onPlayProgress(mills: Long) {
            progress += mills
            if (events.last() != "progress") events += "progress"
        }
        override fun onPausePlay() { events += "pause" }
        override fun onStopPlay() { events += "stop" }
        override fun onError(throwable: AppException) { events += "error ${throwable.type}" }
        override fun onSeek(mills: Long) { events += "seek $mills" }
    }

    /** A 16-bit mono 8 kHz WAV of [millis] ms. */
    private fun wavFile(millis: Int): File {
        // 8000 samples/s at 2 bytes each is 16 bytes per ms, so 1000 ms gives 16000 data bytes;
        // allocate leaves the samples at zero.
        val size = 16 * millis
        val bytes = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(size).array()
        // The duration is in the file name, so each length gets its own file.
        return File(context.cacheDir, "Voice $millis.wav").apply { writeBytes(bytes) }
    }

    private fun wav(millis: Int) = Uri.fromFile(wavFile(millis))

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun playsAWavToItsEnd() {
        val player = AudioPlayerNew(context)
        val log = Log()
        player.addPlayerCallback(log)
        // The same callback is added twice; each event appearing only once in the final list shows
        // that the duplicate is ignored.
        player.addPlayerCallback(log)
        // Seek and pause before any play must log nothing, as the final list confirms.
        player.seek(300)
        player.pause()

        player.play(wav(1000))
        assertTrue(player.isPlaying)
        idle(450)
        // Ticks come every 100 ms from 0, so after 450 ms the ticks at 0 through 400 have run.
        assertEquals(listOf(0L, 100L, 200L, 300L, 400L), progress)
        player.pause()
        assertTrue(player.isPaused && !player.isPlaying)
        // No ticks may come while paused; the seek to 700 is logged before the resume.
        idle(300)
        player.seek(700)
        player.unpause()
        idle(350)
        // From 700, 350 ms more gives a last tick at 900, and the 1000 ms file ends, leaving the
        // player neither playing nor paused.
        assertEquals(900L, progress.last())
        assertFalse(player.isPlaying || player.isPaused)
        assertEquals(listOf("start", "progress", "pause", "seek 700", "start", "progress", "stop"), events)
    }

    @Test
    fun errorsReachOnError() {
        val player = AudioPlayerNew(context)
        val missing = Uri.fromFile(File(context.cacheDir, "missing.wav"))
        var decoder: ShadowMediaPlayer? = null
        // Captures the shadow of the media player created for a play, so that a decoder error can
        // be raised later.
        ShadowMediaPlayer.setCreateListener { _, shadow -> decoder = shadow }
        // A callback may remove itself while the others are being told.
        player.addPlayerCallback(object : PlayerContractNew.PlayerCallback by Log() {
            override fun onError(throwable: AppException) { player.removePlayerCallback(this) }
        })
        player.addPlayerCallback(Log())

        // The missing file gives error 5 at once, and the next play on the same player still goes
        // ahead.
        player.play(missing)
        player.play(wav(2000))
        idle(500)
        // The decoder fails half a second in.
        decoder!!.invokeErrorListener(1, 0)
        idle(500)
        assertEquals(listOf("error 5", "start", "progress", "error 4"), events)
        assertFalse(player.isPlaying)
    }

    @Test
    fun notificationPausePausesThePanelsPlayer() {
        // Clears the repository's static instance by reflection, so that this test gets a fresh
        // one.
        MediaStoreRepositoryImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MediaStoreProvider.install()
        // Granting notification permission lets the playback service post its notification.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val injector = VoiceChangerApplication.injector
        val item = injector.provideMediaRepository().insertMedia(wavFile(1000))
        // The record's card opens the panel, which plays it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val card = AudioViewFragment.newInstance(item)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, card).commitNow()
        val info = card.requireView().findViewById<TextView>(R.id.txt_info).text
        // A 1000 ms file is 44 + 16000 = 16044 bytes, shown as "16.04 kB". The middle of the text
        // is not checked.
        assertTrue(info.startsWith("16.04 kB, AUDIO/X-WAV, ") && info.endsWith(", 00:01"))
        card.requireView().findViewById<View>(R.id.btn_play).performClick()
        // After 550 ms the last 100 ms tick is at 500, which the panel's slider must show.
        idle(550)
        val panel = card.childFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment
        val player = injector.provideAudioPlayer()
        assertTrue(player.isPlaying)
        assertEquals(500f, panel.requireView().findViewById<Slider>(R.id.play_progress).value)

        // The panel started the notification; its pause button goes through StopPlaybackReceiver.
        val service = Robolectric.buildService(PlaybackService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1)
        // The notification's remote views are applied into a FrameLayout, giving real buttons to
        // click.
        val buttons = shadowOf(service.get()).lastForegroundNotification.contentView.apply(context, FrameLayout(context))
        // idle(0) runs what the tap posted, and the service start it causes is then delivered to
        // the same service as a new command.
        fun tap(id: Int) {
            buttons.findViewById<View>(id).performClick()
            idle(0)
            service.withIntent(shadowOf(context).nextStartedService).startCommand(0, 2)
        }
        tap(R.id.btn_pause)
        assertTrue(player.isPaused)
        val play = panel.requireView().findViewById<ImageButton>(R.id.btn_play)
        // The panel's own play button must switch to the play icon after a pause from the
        // notification.
        assertEquals(R.drawable.ic_round_play_arrow_24, shadowOf(play.drawable).createdFromResId)
        tap(R.id.btn_close)
        assertFalse(player.isPaused || player.isPlaying)
        // Close must stop the player entirely and make the service stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }
}
