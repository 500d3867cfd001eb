package progress

/**
 * Reads the media time done from an ffmpeg progress line, e.g. "size= 64kB time=00:00:01.50
 * bitrate=…" gives 1500 (ms). Other lines give null.
 */
object ProgressParser {
    private val TIME = Regex("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)")

    @JvmStatic
    fun parse(message: String?): Long? {
        val (h, m, s) = TIME.find(message ?: return null)?.destructured ?: return null
        return (h.toLong() * 60 + m.toLong()) * 60_000 + (s.toDouble() * 1000).toLong()
    }
}
