/*
 * Builds and launches the trimming screen for one video. activity() returns a builder, and
 * setCompressOption fills its TrimVideoOptions. start resolves a readable input file and picks an
 * output file in the cache directory. It packs both paths and the options into an EditingInfo,
 * which it writes onto the Intent for VideoTrimmerActivity.
 */
package com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import app.files.FileUtils
import com.google.gson.Gson
import com.lanleria.voice.changer.component.media.audio.editing.EditingInfo
import com.lanleria.voice.changer.component.media.video.editing.triming.VideoTrimmerActivity
import com.lanleria.voice.changer.utils.FileUtil
import java.io.File
import media.MediaInfo

/** Opens the trimmer on a video; its result is an EditingInfo whose output file is the trimmed mp4. */
object TrimVideo {
    fun activity(uri: String) = ActivityBuilder(uri)

    class ActivityBuilder(private val videoUri: String) {
        private val options = TrimVideoOptions()

        fun setCompressOption(compressOption: CompressOption) = apply { options.compressOption = compressOption }

        /** The trimmer and ffmpeg read a path, so a content uri is copied to a file first. */
        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            val uri = Uri.parse(videoUri)
            // When no display name is found, "video.mp4" names both the cache copy and the output.
            val name = MediaInfo.getFileName(activity, uri) ?: "video.mp4"
            val input = if (uri.scheme == ContentResolver.SCHEME_FILE) File(uri.path!!) else File(activity.cacheDir, name).also { file ->
                activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            val info = EditingInfo()
            info.setInputFilePath(input.absolutePath)
            // The output name comes from the input name: "clip.mov" gives "clip.trimmed.mp4",
            // which is passed to createUniqueFile in the cache directory.
            info.setOutputFilePath(FileUtils.createUniqueFile(activity.cacheDir, FileUtil.removeFileExtension(name) + ".trimmed.mp4")!!.absolutePath)
            // The options travel as JSON under "trim_video_option"; without setCompressOption,
            // compressOption stays null.
            info.setExtraOptions(Bundle().apply { putString("trim_video_option", Gson().toJson(options)) })
            launcher.launch(Intent(activity, VideoTrimmerActivity::class.java).also { info.writeTo(it) })
        }
    }
}
