package paths

/** A path as one argument of an ffmpeg command that is read as one string: in double quotes. */
object CommandPath {
    @JvmStatic
    fun of(path: String?): String = "\"$path\""
}
