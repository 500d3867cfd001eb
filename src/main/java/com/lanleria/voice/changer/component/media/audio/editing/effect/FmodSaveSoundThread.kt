/*
 * Renders an audio effect project to a WAV file on a background thread and, when another format is
 * requested, converts that WAV with AudioConverter. Progress, completion and failure are all
 * posted to the given Handler, so callback methods run on the handler's thread. Cancelling means
 * interrupting the thread. run checks the interrupt flag between stages and, once it is set,
 * returns without reporting anything.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.os.Handler
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.AudioEffectProject
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.ExportOptions
import com.lanleria.voice.changer.exception.AppException
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import converter.AudioConverter
import media.MediaInfo
import progress.ProgressListener
import logging.Logger

class FmodSaveSoundThread(
    val handler: Handler,
    private val inputFile: File,
    private val nativeLibsDir: String,
    private val audioEffectProject: AudioEffectProject,
    val options: ExportOptions
) : Thread(), FmodCallback {
    companion object {
        private const val TAG = "FmodSaveSoundThread"
    }

    /**
     * Cancellation is read from the thread's interrupt flag, so a caller cancels with interrupt().
     */
    private val isCancelled: Boolean
        get() = isInterrupted

    /**
     * Set at the start of run, before saveSound is called, so totalTask already includes the
     * conversion stage when the first progress report is posted.
     */
    private var hasConvertTask = false

    /**
     * Number of stages reported to the callback: 1 for wav output, 2 otherwise. For example, an
     * mp3 export reports render progress as task 0 of 2 and conversion progress as task 1 of 2.
     */
    private val totalTask: Int
        get() {
            var t = 1
            if (hasConvertTask) t++
            return t
        }

    var callback: Callback? = null

    /**
     * Playback and loading events are not used while saving; only save progress is forwarded.
     */
    override fun fmodOnSoundPrepare(soundDuration: Int) {
    }

    override fun fmodOnSoundLoaded(soundDuration: Int) {
    }

    override fun fmodOnSoundLoadError(errorCode: Int) {
    }

    override fun fmodPlaySoundStarted(playbackId: Int, durationMillis: Int) {
    }

    override fun fmodPlaySoundUpdated(positionMillis: Int) {
    }

    override fun onFmodPlaySoundStopped(playbackId: Int) {
    }

    /**
     * Render progress is always reported as task index 0, with progress and max passed through
     * unchanged.
     */
    override fun onFmodSaveSoundProgress(progress: Float, max: Float) {
        handler.post {
            callback?.onSoundSaveProgress(0, totalTask, progress, max)
        }
    }

    /**
     * Conversion progress is reported as task index 1: the duration the converter has processed,
     * measured against the total duration of the rendered file.
     */
    private fun fmodConvertProgress(progress: Long, maxDuration: Long) {
        handler.post {
            callback?.onSoundSaveProgress(1, totalTask, progress.toFloat(), maxDuration.toFloat())
        }
    }

    override fun run() {
        try {
            // The render always goes to this WAV first. tuneFile is later replaced by the
            // converted file, so the completion callback receives whichever file is final.
            var tuneFile =
                audioEffectProject.provideFile("output-fmod.wav")
            hasConvertTask = options.audioFormat != "wav"
            val fmodPlayer = FmodPlayer(handler, nativeLibsDir)
            fmodPlayer.fmodCallback = this
            fmodPlayer.saveSound(
                inputFile.absolutePath, tuneFile.absolutePath,
                options.audioEffect?.componentIds, options.audioEffect?.componentValues,
                options.mediaVolume, options.backgroundSoundPaths?.toTypedArray(),
                options.backgroundVolume, "FmodSaveSoundThread: run"
            )
            // A zero-length render counts as a failure and is reported through the catch block.
            if (tuneFile.length() == 0L) {
                throw AppException(11)
            }
            if (isCancelled) {
                return
            }
            if (options.audioFormat != "wav") {
                val convertFile = audioEffectProject.provideFile(
                    "output-converted." + options.audioFormat
                )
                // Duration of the rendered WAV, used as the maximum for conversion progress.
                val maxDuration = MediaInfo.getDuration(tuneFile)
                // The converter reports through listener callbacks, so the latch holds run here
                // until onSuccess or onFailure releases it.
                val locker = CountDownLatch(1)
                // Both outcomes release the latch, so this flag is what tells failure from success
                // after the wait.
                val failed = AtomicBoolean(false)
                val audioConverter = AudioConverter()
                audioConverter.outputQuality = options.audioBitRate
                audioConverter.inputFile = tuneFile
                audioConverter.outputFile = convertFile
                audioConverter.listener = object : ProgressListener {
                    override fun onProgress(duration: Long) {
                        fmodConvertProgress(duration, maxDuration)
                    }

                    override fun onFailure(error: Exception) {
                        failed.set(true)
                        locker.countDown()
                    }

                    override fun onSuccess() {
                        locker.countDown()
                    }

                }
                audioConverter.convert()
                locker.await()
                // Conversion fails on either a reported error or an empty output file.
                if (failed.get() || convertFile.length() == 0L) {
                    throw AppException(11)
                }
                tuneFile = convertFile
            }
            if (isCancelled) {
                return
            }
            // Both checks have passed, so the final file is handed to the callback on the
            // handler's thread.
            handler.post {
                callback?.onSoundSaveComplete(tuneFile)
            }
        } catch (e: Exception) {
            Logger.tag(TAG)
            Logger.error(e)
            // Errors raised after cancellation are logged but not passed to the callback. A
            // cancel that interrupts the wait for the converter clears the flag but throws this.
            if (isCancelled || e is InterruptedException) {
                return
            }
            handler.post {
                callback?.onSoundSaveFailed(e)
            }
        }
    }

    interface Callback {
        fun onSoundSaveProgress(task: Int, totalTask: Int, progress: Float, max: Float)
        fun onSoundSaveFailed(e: Exception)
        fun onSoundSaveComplete(exportedFile: File)
    }
}
