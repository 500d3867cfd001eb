package converter

import ffmpeg.FFmpegRunner
import java.io.File
import progress.ProgressListener

/**
 * Converts inputFile into the format that outputFile's extension names (wav, mp3, aac, m4a, mp4,
 * ogg, flac), at outputQuality bits per second when given. convert() returns at once; the listener
 * hears the progress and the end.
 */
class AudioConverter {
    lateinit var inputFile: File
    lateinit var outputFile: File
    var outputQuality: String? = null
    lateinit var listener: ProgressListener

    fun convert() {
        val quality = outputQuality?.let { arrayOf("-b:a", it) } ?: emptyArray()
        FFmpegRunner.run(
            arrayOf("-y", "-i", inputFile.absolutePath, "-vn", *quality, outputFile.absolutePath),
            listener
        )
    }
}
