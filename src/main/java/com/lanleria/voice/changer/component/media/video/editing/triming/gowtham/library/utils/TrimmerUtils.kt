/*
 * Small helpers for the trimmer: the trim type as a number, a video's length and rotation,
 * null-safe trimming of strings, and time formatting.
 */
package com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils

import android.app.Activity
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import java.util.Locale
import media.MediaInfo

object TrimmerUtils {
    /**
     * Follows the enum's declared order: DEFAULT 0, FIXED_DURATION 1, MIN_DURATION 2,
     * MIN_MAX_DURATION 3, so reordering TrimType changes these numbers.
     */
    fun getTrimType(trimType: TrimType): Int = trimType.ordinal

    /** Whole seconds of the video at a file uri. */
    fun getDuration(context: Activity, videoPath: Uri): Long = MediaInfo.getDuration(File(videoPath.path!!)) / 1000

    /** 0, 90, 180 or 270; 0 when unknown. */
    fun getVideoRotation(context: Activity, videoPath: Uri): Int = try {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(context, videoPath)
        // A missing rotation tag makes the !! throw, and text that is not a number fails toInt;
        // both land in the catch and give 0.
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION).also { retriever.release() }!!.toInt()
    } catch (e: Exception) {
        0
    }

    fun clearNull(value: String?): String = value?.trim() ?: ""

    /** "HH:MM:SS", as ffmpeg takes a time. */
    fun formatCSeconds(seconds: Long): String =
        String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    /** "MM:SS", or "HH:MM:SS" from an hour on. */
    fun formatSeconds(seconds: Long): String =
        if (seconds < 3600) String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60) else formatCSeconds(seconds)
}
