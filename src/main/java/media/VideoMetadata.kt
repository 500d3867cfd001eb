package media

import android.os.Environment
import java.io.File

/** The media-store columns of a video file the app saves, as [AudioMetadata] but in Movies. */
object VideoMetadata {
    fun toContentValues(file: File) = mediaValues(file, Environment.DIRECTORY_MOVIES)
}
