package extractor

import ffmpeg.FFmpegRunner
import progress.ProgressListener

/** Copies one track of a media file into a file of its own: the sound as a WAV, the picture as an MP4 without sound. */
object TrackExtractor {
    enum class Format { WAV, MP4 }

    fun extract(input: String, output: String, format: Format, listener: ProgressListener) =
        FFmpegRunner.run(
            if (format == Format.WAV) arrayOf("-y", "-i", input, "-vn", "-acodec", "pcm_s16le", output)
            else arrayOf("-y", "-i", input, "-an", "-vcodec", "copy", output),
            listener,
        )
}
