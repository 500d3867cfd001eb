/*
 * Loads a video's separate audio and video tracks for side-by-side playback: the audio file goes
 * to the FMOD player and the video file to ExoPlayer on the UI thread, without auto-playing. When
 * ExoPlayer first reports ready, the prepared flag is set and the callback receives both players
 * and the video. If callback is still null at that moment, the notice is dropped and never
 * repeated.
 */
package com.lanleria.voice.changer.component.media.video.editing.effect

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.lanleria.voice.changer.component.media.audio.editing.effect.FmodPlayer
import com.lanleria.voice.changer.component.media.video.editing.effect.model.Video
import com.lanleria.voice.changer.utils.AndroidUtils
import java.io.File

class ParallelMediaPlayer(
    private val video: Video,
    private val videoPlayer: ExoPlayer,
    private val fmodPlayer: FmodPlayer
) {

    companion object {
        private const val TAG = "ParallelMediaPlayer"

        private fun loadExoPlayerFromFile(player: ParallelMediaPlayer, file: File) {
            val videoPlayer = player.videoPlayer
            val item = MediaItem.fromUri(Uri.fromFile(file))
            // Cleared so preparing only buffers and the caller decides when playback starts.
            videoPlayer.playWhenReady = false
            videoPlayer.setMediaItem(item)
            // Report readiness once, the first time the video track reaches the ready state
            videoPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (!player.prepared && playbackState == Player.STATE_READY) {
                        // Removing the listener stops later ready states, such as after a seek,
                        // from reporting again.
                        videoPlayer.removeListener(this)
                        player.prepared = true
                        player.onMediaTrackLoaded()
                    }
                }
            })
            videoPlayer.prepare()
        }
    }

    var callback: ParallelMediaPlayerCallback? = null

    private var prepared = false

    private fun loadExoPlayer(videoTrackFile: File) {
        // ExoPlayer setup is posted to the UI thread, so it finishes after this method returns.
        AndroidUtils.runOnUiThread { loadExoPlayerFromFile(this, videoTrackFile) }
    }

    private fun loadFmodEditor(audioTrackFile: File) {
        fmodPlayer.loadSound(audioTrackFile.absolutePath, "$TAG: loadFmodEditor")
    }

    private fun onMediaTrackLoaded() {
        callback?.onPrepared(videoPlayer, fmodPlayer, video)
    }

    /**
     * Readiness is reported from ExoPlayer only, not from the FMOD load.
     */
    fun prepare() {
        loadFmodEditor(video.audioTrack)
        loadExoPlayer(video.videoTrack)
    }

    interface ParallelMediaPlayerCallback {
        fun onPrepared(videoPlayer: ExoPlayer, fmodPlayer: FmodPlayer, video: Video)
    }
}
