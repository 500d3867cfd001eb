package media

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.files.FileUtils
import java.io.File

/** The media-store columns of an audio file the app saves: name, type, album ETVoiceChanger, folder. */
object AudioMetadata {
    fun toContentValues(file: File) = mediaValues(file, Environment.DIRECTORY_MUSIC)
}

internal fun mediaValues(file: File, directory: String) = ContentValues().apply {
    put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
    put(MediaStore.MediaColumns.MIME_TYPE, FileUtils.getMimeTypeFromPath(file.path))
    put(MediaStore.Audio.AudioColumns.ALBUM, "ETVoiceChanger")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        put(MediaStore.MediaColumns.RELATIVE_PATH, "$directory/ETVoiceChanger")
    }
}
