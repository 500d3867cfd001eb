/*
 * Runs a video effect editor: the video plays muted in an ExoPlayer while its audio track plays
 * through FmodPlayer with the chosen sound effect. preparePlayer starts a VideoExtractorThread.
 * When it completes, a ParallelMediaPlayer is built over both players, and its onPrepared starts
 * video and audio together. Play, pause, seek and speed changes are applied to the FMOD side by
 * the base class and copied onto exoPlayer here. Saving goes from the permission check to the
 * options dialog, then to either saveSound or saveVideo; saveVideo runs a VideoExporterThread and
 * inserts the result into the media repository on a background queue. Worker threads are kept in
 * fields so onDestroy and cancelSaving can interrupt them.
 */
package com.lanleria.voice.changer.component.media.video.editing.effect

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.base.showError
import com.lanleria.voice.changer.component.media.audio.editing.effect.FmodPlayer
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEffectActivity
import com.lanleria.voice.changer.component.media.audio.editing.effect.hideLoading
import com.lanleria.voice.changer.component.media.audio.editing.effect.showLoading
import com.lanleria.voice.changer.component.media.audio.editing.effect.dialog.MediaExportOptionDialog
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.ExportOptions
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect
import com.lanleria.voice.changer.component.media.video.editing.effect.model.Video
import com.lanleria.voice.changer.component.media.video.editing.effect.processor.VideoExporterThread
import com.lanleria.voice.changer.component.media.video.editing.effect.processor.VideoExtractorThread
import com.lanleria.voice.changer.data.model.MediaType
import com.lanleria.voice.changer.exception.AppException
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.FirebaseUtils
import com.lanleria.voice.changer.utils.resolveColorAttr

import dialogs.DialogQueue
import files.FileCopier
import logging.Logger
import media.MediaInfo

import java.io.File
import java.io.IOException

/**
 * Acts as its own callback for track extraction and for the paired-player preparation, so both
 * results return to this activity.
 */
class VideoSoundEffectActivity : SoundEffectActivity(),
    ParallelMediaPlayer.ParallelMediaPlayerCallback,
    VideoExtractorThread.Callback {
    /**
     * Created on first use, which happens in onCreate when it is attached to the view; it is
     * released in onDestroy.
     */
    private val exoPlayer: ExoPlayer by lazy { ExoPlayer.Builder(this).build() }

    private var videoView: PlayerView? = null
    /**
     * Built only after extraction succeeds, so it stays null while the editor is still preparing.
     */
    private var parallelMediaPlayer: ParallelMediaPlayer? = null
    /**
     * Held only while extraction runs; it is set to null on completion or error so onDestroy
     * interrupts only a thread that may still be live.
     */
    private var videoExtractorThread: VideoExtractorThread? = null
    private var videoExporterThread: VideoExporterThread? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle(getString(R.string.title_activity_video_effects))

        // The view is looked up as nullable, so a layout without video_view leaves videoView null
        // and the player runs without a surface.
        videoView =
            findViewById<PlayerView?>(R.id.video_view)?.apply {
                visibility = View.VISIBLE
                this.player = exoPlayer
                // A timeout of Int.MAX_VALUE keeps the controller from hiding on its own.
                this.setControllerShowTimeoutMs(Int.MAX_VALUE)
            }
        // The audible track comes from fmodPlayer, so the video's own sound is muted to avoid
        // hearing it twice.
        exoPlayer.volume = 0f

        // An alpha of 50 out of 255 leaves the toolbar mostly transparent over the primary colour,
        // while the progress container below uses 200 and stays mostly opaque.
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(
            ColorUtils.setAlphaComponent(resolveColorAttr(R.attr.colorPrimary), 50),
        )
        findViewById<View>(R.id.media_playing_progress_container).setBackgroundColor(
            ColorUtils.setAlphaComponent(resolveColorAttr(R.attr.colorSurface), 200),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Threads are interrupted before the player is released, so a late callback does not reach
        // a released player.
        videoExtractorThread?.interrupt()
        videoExporterThread?.interrupt()
        releasePlayer()
    }

    /**
     * Called when ParallelMediaPlayer has both players ready; it publishes the video to the view
     * model and then starts both streams.
     */
    override fun onPrepared(
        videoPlayer: ExoPlayer,
        fmodPlayer: FmodPlayer,
        video: Video,
    ) {
        viewModel.media.value = video
        videoPlayer.play()
        asyncPlaySound(video.audioTrack.absolutePath)
        this.hideLoading()
    }

    private fun showExportOptionDialog() {
        // Returns silently when no media is loaded yet or the loaded media is not a Video.
        val video = viewModel.media.value as Video? ?: return
        // Playback is paused while the dialog is open; the video track's size is passed so the
        // dialog can offer video options.
        pausePlayer()
        val size = MediaInfo.getVideoSize(video.videoTrack.absolutePath)
        val exportOptionDialog =
            MediaExportOptionDialog(
                context = this,
                onOptionsSelected =
                    object : MediaExportOptionDialog.OnOptionsSelected {
                        override fun onOptionsSelected(options: ExportOptions) {
                            // Ignores the choice while a save is already running; saving must hold
                            // a value here or the !! throws.
                            if (!saving.value!!) {
                                if (options.mediaType == MediaType.VIDEO) {
                                    saveVideo(video, options)
                                } else {
                                    saveSound(video.audioTrack.absolutePath, options)
                                }
                            }
                        }
                    },
                defaultName = generateSavedName(),
                hasVideoType = true,
                defaultMediaType = MediaType.VIDEO,
                videoSize = size,
            )
        DialogQueue(this).show(exportOptionDialog)
    }

    /**
     * Pauses playback, then exports the effected video on a worker thread and stores it as a new
     * media item.
     */
    fun saveVideo(
        video: Video,
        options: ExportOptions,
    ) {
        showLoading(R.string.progress_dialog_saving, false, 0, 100)
        saving.value = true
        // Both players are paused and playing is cleared, so nothing plays while the export runs.
        syncCall {
            exoPlayer.pause()
            fmodPlayer.pauseSound("VideoSoundEffectActivity: saveVideo")
            playing.value = false
        }

        val soundEffect = selectedEffect
        // For a recommended name of "clip" this gives "clip.mp4"; a null or blank name falls back
        // to generateSavedName() plus ".mp4".
        val savedName =
            options.recommendName
                .takeIf { !it.isNullOrBlank() }
                ?.plus(".mp4")
                ?: generateSavedName().plus(".mp4")
        // Adds the current effect and mixing values to the chosen options; a null volume becomes
        // 1f and a null background list becomes empty.
        val exportOptions =
            options
                .copy()
                .apply {
                    audioEffect = soundEffect
                    mediaVolume = viewModel.mediaVolume.value ?: 1f
                    backgroundSoundPaths = viewModel.backgroundSound.value ?: ArrayList()
                    backgroundVolume = viewModel.backgroundVolume.value ?: 1f
                }
        videoExporterThread =
            VideoExporterThread(
                handler,
                audioEffectProject,
                video,
                AndroidUtils.getNativeLibsDir(this),
                exportOptions,
            ).apply {
                callback = (
                    object : VideoExporterThread.Callback {
                        override fun onVideoExportComplete(exportedFile: File) {
                            // A finishing activity drops the result, so no dialogs are shown on a
                            // closing screen.
                            if (isFinishing) return
                            // The file copy and the repository insert run on the background queue
                            // to stay off the UI thread.
                            VoiceChangerApplication.injector.runInBackgroundQueue(
                                runnable = {
                                    var tempFile: File? = null
                                    try {
                                        val fileRepository = VoiceChangerApplication.injector.provideFileRepository()
                                        val mediaRepository = VoiceChangerApplication.injector.provideMediaRepository()

                                        // The export is copied into a temp file carrying the saved
                                        // name, and that file is what gets inserted; it is deleted
                                        // right after the insert or in the catch block.
                                        tempFile = fileRepository.createTempFile(savedName)
                                        FileCopier.copyFile(exportedFile, tempFile)
                                        val mediaItem =
                                            mediaRepository.insertMedia(tempFile)
                                        tempFile.delete()

                                        // A null result from insertMedia counts as a failed save.
                                        if (mediaItem == null) {
                                            runOnUiThread {
                                                showError(AppException(13))
                                            }
                                        } else {
                                            runOnUiThread {
                                                onMediaExported(mediaItem)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        Logger.logError(e)
                                        tempFile?.delete()
                                        runOnUiThread {
                                            showError(ErrorParser.parseException(e, this@VideoSoundEffectActivity))
                                            onSoundSaveFailed()
                                        }
                                    }
                                    runOnUiThread {
                                        saving.value = false
                                        videoExporterThread = null
                                    }
                                },
                            )
                        }

                        override fun onVideoExportFailed(e: Exception) {
                            if (isFinishing) {
                                return
                            }
                            // Clears the saving state before the error is reported, so the user
                            // can try to save again.
                            saving.value = false
                            hideLoading()
                            if (e == null) {
                                showError(R.string.error_unknown)
                                return
                            }
                            // Rethrowing lets the catch clauses pick a message by exception type;
                            // for example, an IOException shows the unreadable-file message, and
                            // any other Exception goes through ErrorParser.
                            try {
                                Logger.logError(e)
                                throw e
                            } catch (ex: SecurityException) {
                                showError(R.string.error_permission_denied)
                            } catch (ex: IOException) {
                                showError(R.string.error_unable_to_read_sound_file)
                            } catch (ex: OutOfMemoryError) {
                                showError(R.string.error_unable_to_read_sound_file)
                            } catch (ex: IllegalStateException) {
                                showError(R.string.error_unable_to_read_sound_file)
                            } catch (ex: Exception) {
                                showError(ErrorParser.parseException(ex))
                            }
                        }

                        override fun onVideoExportProgress(
                            taskIndex: Int,
                            taskCount: Int,
                            progress: Float,
                            maxProgress: Float,
                        ) {
                            if (isFinishing) {
                                return
                            }
                            // Moves the saving progress bar forward for each export task.
                            loadingViewHolder?.updateProgress(
                                message = getString(R.string.progress_dialog_saving),
                                taskIndex = taskIndex,
                                taskCount = taskCount,
                                progress = progress,
                                maxProgress = maxProgress,
                            )
                        }
                    }
                )
            }
        videoExporterThread?.start()
    }

    /**
     * Interrupts the export and drops the reference; any exception from the interrupt is
     * swallowed.
     */
    override fun cancelSaving() {
        super.cancelSaving()
        try {
            videoExporterThread?.interrupt()
            videoExporterThread = null
        } catch (e: Exception) {
        }
    }

    /**
     * Instead of loading an audio file directly, it splits the input video into tracks; callbacks
     * arrive on the application handler.
     */
    override fun preparePlayer(inputFile: String) {
        videoExtractorThread =
            VideoExtractorThread(
                videoFile = File(inputFile),
                audioEffectProject = audioEffectProject,
                handler = VoiceChangerApplication.applicationHandler,
                callback = this,
            )
        videoExtractorThread?.start()
    }

    override fun onVideoExtractCompleted(video: Video) {
        if (isFinishing) return
        // The extracted audio becomes the base class's input track, so effects and audio-only
        // saving work on it.
        inputSoundTrack = video.audioTrack

        parallelMediaPlayer =
            ParallelMediaPlayer(
                video,
                exoPlayer,
                fmodPlayer,
            ).apply {
                this.callback = this@VideoSoundEffectActivity
            }
        // prepare leads to onPrepared, which starts playback.
        parallelMediaPlayer?.prepare()

        videoExtractorThread = null
    }

    override fun onExtractProgress(
        taskIndex: Int,
        taskCount: Int,
        progress: Float,
        maxProgress: Float,
    ) {
        if (isFinishing) {
            return
        }
        // Shows extraction progress in the loading view while the editor is being prepared.
        loadingViewHolder?.updateProgress(
            message = getString(R.string.message_preparing_editor),
            taskIndex = taskIndex,
            taskCount = taskCount,
            progress = progress,
            maxProgress = maxProgress,
        )
    }

    override fun onVideoExtractError(exception: Exception?) {
        // Any non-null exception is recorded, even when the activity is finishing.
        exception?.let {
            FirebaseUtils.recordException(exception)
        }
        videoExtractorThread = null
        if (isFinishing) {
            return
        }
        // A known exception shows a parsed message and keeps the screen open; a null one shows an
        // unknown error and closes the activity when OK is pressed.
        if (exception != null) {
            showError(ErrorParser.parseException(exception))
        } else {
            showError(R.string.error_unknown, okClick = { finish() })
        }
    }

    override fun restartPlayer() {
        super.restartPlayer()
        // ExoPlayer must be accessed on its application thread, so the restart is posted to the UI
        // thread.
        runOnUiThread {
            exoPlayer.play()
            exoPlayer.seekTo(0)
        }
    }

    override fun pausePlayer() {
        super.pausePlayer()
        exoPlayer.pause()
    }

    override fun resumePlayer() {
        super.resumePlayer()
        exoPlayer.play()
        // The video seeks to the FMOD position so it picks up where the audio is.
        exoPlayer.seekTo(fmodPlayer.getPlayingSoundPosition("VideoSoundEffectActivity: resumePlayer"))
    }

    override fun seekToPosition(positionMillis: Int) {
        super.seekToPosition(positionMillis)
        exoPlayer.play()
        // The video jumps to the same position given to the base class, for example 5000 ms
        // becomes 5000L.
        exoPlayer.seekTo(positionMillis.toLong())
    }

    override fun onSaveButtonClicked() {
        // The export dialog opens only after the read/write permission check passes.
        checkReadWritePermission {
            showExportOptionDialog()
        }
    }

    override fun onSoundEffectChanged(effect: SoundEffect?) {
        super.onSoundEffectChanged(effect)
        if (isFinishing || isDestroyed) return
        // The DSP component with id 41 carries the speed the video is played at
        val playbackSpeed =
            effect
                ?.dspComponents
                ?.firstOrNull { it.id == 41 }
        // A component value of 0.5 plays the video at half speed; a null effect or a missing
        // component resets the speed to 1.
        if (playbackSpeed != null) {
            exoPlayer.setPlaybackSpeed(playbackSpeed.value)
        } else {
            exoPlayer.setPlaybackSpeed(1f)
        }
        // Changing speed can leave the two streams apart, so the video seeks back to the audio
        // position.
        exoPlayer.seekTo(fmodPlayer.getPlayingSoundPosition("VideoSoundEffectActivity: onSoundEffectChanged"))
    }

    override fun onPause() {
        super.onPause()
        // Stops the video when the activity leaves the foreground.
        exoPlayer.playWhenReady = false
    }

    private fun releasePlayer() {
        // Errors from release are ignored so that onDestroy can complete.
        try {
            exoPlayer.release()
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val TAG = "VideoSoundEffectActivity"
    }
}
