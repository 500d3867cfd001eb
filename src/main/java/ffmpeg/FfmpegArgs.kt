package ffmpeg

/** The arguments of one ffmpeg command; a path with spaces goes in quoted. */
class FfmpegArgs(arguments: List<String> = emptyList()) : ArrayList<String>(arguments)
