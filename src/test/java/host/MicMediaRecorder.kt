package host

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.abs

/**
 * The host's MediaRecorder, which under Robolectric writes nothing: while recording it reads the
 * microphone (Robolectric's audio-record source) no faster than real time, keeps what comes while not
 * paused, and at stop has ffmpeg encode it to AAC in the output file's container (MPEG-4 or 3GPP).
 * getMaxAmplitude gives the peak since the last call. Registered in robolectric.properties.
 */
@Implements(MediaRecorder::class)
class MicMediaRecorder : ShadowMediaRecorder() {
    @Volatile private var recording = false
    @Volatile private var paused = false
    @Volatile private var peak = 0
    private var reader: Thread? = null
    private lateinit var pcm: File

    @Implementation
    override fun start() {
        super.start()
        val rate = audioSamplingRate.takeIf { it > 0 } ?: 8000
        val channels = audioChannels.coerceIn(1, 2)
        val mic = AudioRecord(MediaRecorder.AudioSource.MIC, rate,
            if (channels == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096)
        pcm = File.createTempFile("mic", ".pcm")
        recording = true
        reader = thread {
            val out = pcm.outputStream().buffered()
            val buf = ShortArray(rate * channels / 50)
            val start = System.nanoTime()
            var read = 0L
            mic.startRecording()
            while (recording) {
                val n = mic.read(buf, 0, buf.size)
                if (n > 0 && !paused) {
                    for (i in 0 until n) {
                        out.write(buf[i].toInt()); out.write(buf[i].toInt() shr 8)
                        peak = maxOf(peak, abs(buf[i].toInt()))
                    }
                }
                read += maxOf(n, 0)
                val ahead = read * 1000 / (rate * channels) - (System.nanoTime() - start) / 1000000
                if (ahead > 0) Thread.sleep(ahead)
            }
            mic.release()
            out.close()
        }
    }

    @Implementation
    protected fun pause() { paused = true }

    @Implementation
    protected fun resume() { paused = false }

    @Implementation
    protected fun getMaxAmplitude(): Int = peak.also { peak = 0 }

    @Implementation
    override fun stop() {
        recording = false
        reader?.join()
        val format = if (outputFormat == MediaRecorder.OutputFormat.THREE_GPP) "3gp" else "mp4"
        ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "s16le", "-ar", "${audioSamplingRate.takeIf { it > 0 } ?: 8000}",
            "-ac", "${audioChannels.coerceIn(1, 2)}", "-i", pcm.path, "-c:a", "aac", "-f", format, outputPath).inheritIO().start().waitFor()
        pcm.delete()
        super.stop()
    }
}
