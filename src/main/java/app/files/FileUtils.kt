package app.files

import android.webkit.MimeTypeMap
import java.io.File

/**
 * File helpers: the MIME type of a path, and new files in a directory.
 */
object FileUtils {
    @JvmStatic
    fun getMimeTypeFromPath(path: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension.lowercase())

    /** A new file [name] in [dir] (not made yet; [dir] is); null if the name is taken or [dir] can't be made. */
    @JvmStatic
    fun createFile(dir: File, name: String): File? =
        if (dir.isDirectory || dir.mkdirs()) File(dir, name).takeUnless { it.exists() } else null

    /** Like [createFile], but a taken name gets a number: "a.wav", "a (1).wav", "a (2).wav"… */
    @JvmStatic
    fun createUniqueFile(dir: File, name: String): File? {
        val base = name.substringBeforeLast('.')
        val ext = name.substring(base.length)
        var file = File(dir, name)
        var i = 0
        while (file.exists()) file = File(dir, "$base (${++i})$ext")
        return createFile(dir, file.name)
    }
}
