package ffmpeg

import app.callbacks.CallbackAdapter
import app.core.SessionCompletionHandler
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import progress.ProgressListener

/**
 * Runs ffmpeg through ffmpeg-kit in the background. The listener hears the media time done, from
 * ffmpeg's progress lines, then success, or failure for any other return code.
 */
object FFmpegRunner {
    enum class StreamTarget { VIDEO, AUDIO, ALL }

    /** The arguments are read as one command, so quotes keep a path in one piece. */
    fun run(arguments: FfmpegArgs, listener: ProgressListener) =
        run(FFmpegKitConfig.parseArguments(arguments.joinToString(" ")), listener)

    fun run(arguments: Array<String>, listener: ProgressListener) {
        FFmpegKit.executeWithArgumentsAsync(arguments, SessionCompletionHandler(listener), CallbackAdapter(listener))
    }
}
