/*
 * Owns one project directory: clear removes it and everything under it, and provideFile picks a
 * name inside it that is not yet taken, without creating the file.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.model

import com.lanleria.voice.changer.utils.FileUtil

import java.io.File
import java.io.IOException

class AudioEffectProject(
    private val projectDir: File
) {

    companion object {
        private const val TAG = "ProjectDirManager"
    }

    /*** Delete this project dir together with all files created in it */
    fun clear() {
        // Each delete step has its own catch, so a failure in one does not stop the next, and
        // clear does not throw.
        try {
            val dir: File? = projectDir
            if (dir != null) {
                try {
                    if (dir.isDirectory) {
                        dir.deleteRecursively()
                    }
                } catch (e: Exception) {
                }
                try {
                    dir.delete()
                } catch (e: Exception) {
                }
            }
            projectDir.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Provide a new file in this project dir that does not exist yet
     */
    fun provideFile(name: String): File {
        val ext = FileUtil.getExtension(name) ?: ""
        for (i in 0 until 10) {
            // Try 0 uses the name as given; later tries append " (i)" when there is no extension,
            // or else put -<current millis> before the extension.
            val fn = if (i == 0) name else if (ext.isEmpty()) "$name ($i)" else FileUtil.removeFileExtension(name) +
                "-" + System.currentTimeMillis() + "." + ext
            val f = File(projectDir, fn)
            if (!f.exists()) {
                return f
            }
        }
        // After ten taken names the call gives up.
        throw IOException("Cannot create file $name")
    }
}
