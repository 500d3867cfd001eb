package app.files

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File

/**
 * File helpers: the MIME type of a path, whether a uri is a video, and new files in a directory.
 */
object FileUtils {
    @JvmStatic
    fun getMimeTypeFromPath(path: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension.lowercase())

    /** The type the content resolver gives the uri, or else its file name's. */
    @JvmStatic
    fun getMimeType(context: Context, uri: Uri): String? =
        context.contentResolver.getType(uri) ?: getMimeTypeFromPath(uri.path ?: "")

    @JvmStatic
    fun isVideoUri(context: Context, uri: Uri): Boolean = getMimeType(context, uri)?.startsWith("video") == true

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
