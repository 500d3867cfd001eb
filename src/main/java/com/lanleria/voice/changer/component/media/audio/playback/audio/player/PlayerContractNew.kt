/*
 * Defines the player's controls and the set of callbacks it reports to; callers register
 * callbacks, then drive play, pause, unpause, stop and seek.
 */
package com.lanleria.voice.changer.component.media.audio.playback.audio.player

import android.net.Uri
import com.lanleria.voice.changer.exception.AppException

interface PlayerContractNew {

    /** The app's one player. Callbacks come on the main thread. */
    interface Player {
        val isPlaying: Boolean

        /** True only while paused. */
        val isPaused: Boolean

        fun addPlayerCallback(callback: PlayerCallback)

        fun removePlayerCallback(callback: PlayerCallback)

        fun play(uri: Uri)

        fun pause()

        fun unpause()

        fun stop()

        fun seek(mills: Long)
    }

    /**
     * Each method matches one player event; progress and seek pass positions in ms.
     */
    interface PlayerCallback {
        fun onStartPlay()

        fun onPlayProgress(mills: Long)

        fun onPausePlay()

        fun onStopPlay()

        fun onError(throwable: AppException)

        fun onSeek(mills: Long)
    }
}
