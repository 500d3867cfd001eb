/*
 * Records microphone audio to a file with MediaRecorder and keeps its own clock of recorded time
 * across pauses. startRecording builds and starts a recorder and stores it only on success, which
 * makes isRecording true; stopRecording clears it again. A progress Runnable on the main-looper
 * handler reposts itself every 100 ms while recording, and pause and stop cancel it. configure is
 * the step the subclass overrides to pick the format and encoder.
 */
package com.lanleria.voice.changer.component.media.audio.playback.audio.recorder

import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.lanleria.voice.changer.exception.AppException
import java.io.File

/**
 * Records m4a (MPEG-4, AAC) on MediaRecorder and reports the time recorded and the peak amplitude
 * every 100 ms. Used from the main thread; the callbacks come on it.
 */
open class AudioRecorder protected constructor() : RecorderContract.Recorder {
    private val handler = Handler(Looper.getMainLooper())
    private val progressTask = Runnable { reportProgress() }
    private var recorder: MediaRecorder? = null
    /**
     * One callback at a time: setting a new one replaces the old, and null silences events.
     */
    private var callback: RecorderContract.RecorderCallback? = null
    private var file: File? = null
    private var paused = false
    /** Time recorded before the last start or resume, and when that was. */
    private var recordedMillis = 0L
    private var resumedAt = 0L

    override fun setRecorderCallback(recorderCallback: RecorderContract.RecorderCallback?) {
        callback = recorderCallback
    }

    override fun isRecording() = recorder != null

    override fun isPaused() = paused

    /**
     * Called after the audio source is set and before the output file, the order MediaRecorder
     * requires for these setters.
     */
    protected open fun configure(recorder: MediaRecorder, channels: Int, sampleRate: Int, bitrate: Int) {
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setAudioChannels(channels)
        recorder.setAudioSamplingRate(sampleRate)
        recorder.setAudioEncodingBitRate(bitrate)
    }

    override fun startRecording(path: String, channels: Int, sampleRate: Int, bitrate: Int) {
        // A second start while recording is ignored, with no callback.
        if (isRecording()) return
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            configure(mediaRecorder, channels, sampleRate, bitrate)
            mediaRecorder.setOutputFile(path)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            // Nothing is stored on failure, so isRecording stays false.
            mediaRecorder.release()
            callback?.onError(AppException(3))
            return
        }
        recorder = mediaRecorder
        file = File(path)
        paused = false
        recordedMillis = 0
        resumedAt = SystemClock.elapsedRealtime()
        callback?.onStartRecord(file)
        handler.postDelayed(progressTask, 100)
    }

    override fun pauseRecording() {
        if (isRecording() && !paused) {
            recorder!!.pause()
            // The time so far is frozen before paused is set, since elapsed reads the live clock
            // only while not paused.
            recordedMillis = elapsed()
            paused = true
            handler.removeCallbacks(progressTask)
            callback?.onPauseRecord()
        }
    }

    override fun resumeRecording() {
        if (paused) {
            recorder!!.resume()
            // The clock restarts from now, so time spent paused is not counted.
            resumedAt = SystemClock.elapsedRealtime()
            paused = false
            callback?.onResumeRecord()
            handler.postDelayed(progressTask, 100)
        }
    }

    override fun stopRecording() {
        val mediaRecorder = recorder ?: return
        handler.removeCallbacks(progressTask)
        // Cleared before stop, so a progress tick that still runs finds no recorder and returns.
        recorder = null
        paused = false
        // stop throws when nothing was recorded; the file is then unusable.
        val stopped = try {
            mediaRecorder.stop()
            true
        } catch (e: RuntimeException) {
            false
        }
        mediaRecorder.release()
        if (stopped) callback?.onStopRecord(file) else callback?.onError(AppException(9))
    }

    /**
     * Example: 3000 ms recorded before a pause, resumed at 10000 and read at 12500, gives 3000 +
     * 2500 = 5500 ms.
     */
    private fun elapsed() = if (paused) recordedMillis else recordedMillis + SystemClock.elapsedRealtime() - resumedAt

    private fun reportProgress() {
        val mediaRecorder = recorder ?: return
        callback?.onRecordProgress(elapsed(), mediaRecorder.maxAmplitude)
        handler.postDelayed(progressTask, 100)
    }

    companion object {
        /**
         * One shared instance, created on the first getInstance.
         */
        private val recorder by lazy { AudioRecorder() }

        fun getInstance(): AudioRecorder = recorder
    }
}
