/*
 * Plays one uri at a time through a MediaPlayer and tells registered callbacks about starts,
 * pauses, stops, seeks, progress and errors. A non-null mediaPlayer means something is loaded, and
 * isPaused splits that into playing or paused. play stops the previous player first. release is
 * where a loaded player is cleared, along with the pause flag and the pending progress tick.
 * Progress is a self-reposting Runnable on the main-looper handler; play and unpause start it, and
 * pause and release cancel it.
 */
package com.lanleria.voice.changer.component.media.audio.playback.audio.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.lanleria.voice.changer.exception.AppException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The shared player on MediaPlayer. Progress is reported every 100 ms while playing. Callbacks are
 * dispatched over a snapshot, so one may remove itself while it runs.
 */
class AudioPlayerNew(private val context: Context) : PlayerContractNew.Player {
    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = CopyOnWriteArrayList<PlayerContractNew.PlayerCallback>()
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the tick that was posted.
     */
    private val progressTask = Runnable { runPlayerTask(this) }
    private var mediaPlayer: MediaPlayer? = null

    override var isPaused = false
        private set

    override val isPlaying: Boolean
        get() = mediaPlayer != null && !isPaused

    override fun addPlayerCallback(callback: PlayerContractNew.PlayerCallback) {
        // Adding the same callback twice keeps one copy, so it is not told of each event twice.
        callbacks.addIfAbsent(callback)
    }

    override fun removePlayerCallback(callback: PlayerContractNew.PlayerCallback) {
        callbacks.remove(callback)
    }

    private fun dispatch(event: (PlayerContractNew.PlayerCallback) -> Unit) {
        // On the main thread callbacks run at once; from any other thread they are posted, so they
        // run on the main thread either way.
        if (Looper.myLooper() == Looper.getMainLooper()) callbacks.forEach(event)
        else handler.post { callbacks.forEach(event) }
    }

    override fun play(uri: Uri) {
        // Stopping first sends onStopPlay for the old track before this one starts or fails.
        stop()
        val player = MediaPlayer()
        // A source that can't be opened is error 5; one that then fails to prepare or start is 4.
        var error = 5
        try {
            player.setDataSource(context, uri)
            error = 4
            player.setOnCompletionListener { stop() }
            // An error during playback releases the player and reports 4; returning true tells
            // MediaPlayer the error was handled.
            player.setOnErrorListener { _, _, _ ->
                release()
                dispatch { it.onError(AppException(4)) }
                true
            }
            player.prepare()
            player.start()
        } catch (e: Exception) {
            // The failed player was never stored, so it is released directly rather than through
            // release.
            player.release()
            dispatch { it.onError(AppException(error)) }
            return
        }
        mediaPlayer = player
        isPaused = false
        dispatch { it.onStartPlay() }
        handler.post(progressTask)
    }

    override fun pause() {
        // Nothing happens unless something is loaded and not already paused.
        if (isPlaying) {
            mediaPlayer!!.pause()
            isPaused = true
            handler.removeCallbacks(progressTask)
            dispatch { it.onPausePlay() }
        }
    }

    override fun unpause() {
        if (isPaused) {
            mediaPlayer!!.start()
            isPaused = false
            dispatch { it.onStartPlay() }
            handler.post(progressTask)
        }
    }

    override fun stop() {
        // onStopPlay is sent only if a player was loaded, so repeated stops send it once.
        if (release()) {
            dispatch { it.onStopPlay() }
        }
    }

    /** Seeking with nothing loaded does nothing. */
    override fun seek(mills: Long) {
        mediaPlayer?.let {
            it.seekTo(mills.toInt())
            dispatch { cb -> cb.onSeek(mills) }
        }
    }

    private fun release(): Boolean {
        val player = mediaPlayer ?: return false
        handler.removeCallbacks(progressTask)
        mediaPlayer = null
        isPaused = false
        player.release()
        return true
    }

    companion object {
        /** One progress tick; it posts the next one while playing. */
        @JvmStatic
        fun runPlayerTask(player: AudioPlayerNew) {
            val mediaPlayer = player.mediaPlayer
            // After pause or release the chain ends: the tick finds isPlaying false and posts
            // nothing further.
            if (mediaPlayer != null && player.isPlaying) {
                val mills = mediaPlayer.currentPosition.toLong()
                player.dispatch { it.onPlayProgress(mills) }
                player.handler.postDelayed(player.progressTask, 100)
            }
        }
    }
}
