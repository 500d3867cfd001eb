/*
 * Records 16-bit PCM from the microphone into a wav file without MediaRecorder. startRecording
 * opens AudioRecord and the output file, writes 44 placeholder bytes, and hands both to a
 * background thread. That thread reads, converts and writes samples until recording goes false.
 * pause, resume and stop only change the two volatile flags the thread checks. The thread closes
 * the file, writes the header and posts the stop or error callback.
 */
package com.lanleria.voice.changer.component.media.audio.playback.audio.recorder

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.lanleria.voice.changer.exception.AppException
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.max

/**
 * Records wav: 16-bit PCM from AudioRecord, written by a reading thread after a RIFF header whose
 * sizes are filled in at the end. Audio read while paused is dropped. Callbacks come on the main
 * thread.
 */
class WavRecorder private constructor() : RecorderContract.Recorder {
    private val handler = Handler(Looper.getMainLooper())
    private var callback: RecorderContract.RecorderCallback? = null
    /**
     * Written on the main thread and read by the reading thread, hence volatile; clearing it is
     * how stop ends the loop.
     */
    @Volatile
    private var recording = false
    @Volatile
    private var paused = false

    override fun setRecorderCallback(recorderCallback: RecorderContract.RecorderCallback?) {
        callback = recorderCallback
    }

    override fun isRecording() = recording

    override fun isPaused() = paused

    override fun startRecording(path: String, channels: Int, sampleRate: Int, bitrate: Int) {
        if (recording) return
        // Any count other than 1 becomes stereo; e.g. 6 becomes 2.
        val count = if (channels == 1) 1 else 2
        val mask = if (count == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
        // The buffer size is the platform minimum in bytes; record turns it into half as many
        // 16-bit samples.
        val bufferSize = AudioRecord.getMinBufferSize(sampleRate, mask, AudioFormat.ENCODING_PCM_16BIT)
        val audioRecord = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, mask, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
                .apply { startRecording() }
        } catch (e: Exception) {
            callback?.onError(AppException(3))
            return
        }
        val file = File(path)
        val out = try {
            // setLength(0) drops any old content, and the 44 zero bytes reserve room for the
            // header written at the end.
            RandomAccessFile(file, "rw").apply { setLength(0); write(ByteArray(44)) }
        } catch (e: IOException) {
            audioRecord.release()
            callback?.onError(AppException(1))
            return
        }
        recording = true
        paused = false
        callback?.onStartRecord(file)
        thread(name = "WavRecorder") { record(audioRecord, out, file, count, sampleRate, bufferSize) }
    }

    private fun record(audioRecord: AudioRecord, out: RandomAccessFile, file: File, channels: Int, sampleRate: Int, bufferSize: Int) {
        // Example: a 3584-byte buffer holds 1792 shorts, and a full read fills all 3584 bytes of
        // bytes.
        val buffer = ShortArray(bufferSize / 2)
        val bytes = ByteBuffer.allocate(bufferSize).order(ByteOrder.LITTLE_ENDIAN)
        var samples = 0L
        var failed = false
        try {
            while (recording) {
                val read = audioRecord.read(buffer, 0, buffer.size)
                if (read < 0) {
                    failed = true
                    break
                }
                // While paused the loop keeps reading but discards the samples, so paused time is
                // in neither the file nor mills.
                if (read == 0 || paused) continue
                bytes.clear()
                var amp = 0
                for (i in 0 until read) {
                    bytes.putShort(buffer[i])
                    // amp ends as the peak absolute sample of this read.
                    amp = max(amp, abs(buffer[i].toInt()))
                }
                out.write(bytes.array(), 0, read * 2)
                samples += read
                // samples counts every channel's sample, so e.g. 88200 stereo samples at 44100 Hz
                // give 88200*1000/88200 = 1000 ms.
                val mills = samples * 1000 / (sampleRate * channels)
                handler.post { callback?.onRecordProgress(mills, amp) }
            }
            // The data size in bytes, two per 16-bit sample.
            val size = (samples * 2).toInt()
            out.seek(0)
            // The standard 44-byte header: RIFF size 36 plus data, a 16-byte fmt chunk with format
            // 1 (PCM), channels, rate, byte rate rate*channels*2, block align channels*2, 16 bits,
            // then the data chunk's size.
            out.write(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + size)
                .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort()).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((channels * 2).toShort()).putShort(16)
                .put("data".toByteArray()).putInt(size).array())
        } catch (e: IOException) {
            failed = true
        } finally {
            // Runs whether the loop ended normally or by an IOException.
            audioRecord.stop()
            audioRecord.release()
            out.close()
        }
        // On a normal stop recording is already false; a read or write failure clears it here so
        // that isRecording shows it.
        if (failed) recording = false
        // Posted so the result reaches the callback on the main thread, after the file is closed.
        handler.post { if (failed) callback?.onError(AppException(9)) else callback?.onStopRecord(file) }
    }

    override fun pauseRecording() {
        if (recording && !paused) {
            // Only the flag changes, and the thread reads it; onPauseRecord is sent at once on the
            // caller's thread.
            paused = true
            callback?.onPauseRecord()
        }
    }

    override fun resumeRecording() {
        if (paused) {
            paused = false
            callback?.onResumeRecord()
        }
    }

    /** The reading thread finishes the file and then reports it. */
    override fun stopRecording() {
        if (recording) {
            recording = false
            paused = false
        }
    }

    companion object {
        private val recorder by lazy { WavRecorder() }

        fun getInstance(): WavRecorder = recorder
    }
}
