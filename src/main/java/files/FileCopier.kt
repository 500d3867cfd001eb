package files

import java.io.File
import java.io.InputStream

/** Copies into files, replacing what they held. */
object FileCopier {
    /** Closes the stream when done. */
    fun copyToFile(file: File, ins: InputStream) {
        ins.use { input -> file.outputStream().use { input.copyTo(it) } }
    }

    fun copyFile(src: File, dst: File) {
        src.copyTo(dst, true)
    }
}
