/*
 * Listener for recorder events: start and stop report the output file (stop also its MediaItem),
 * progress passes mills and amp values, and failures arrive as an AppException.
 */
package com.lanleria.voice.changer.component.media.audio.recording.service

import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.exception.AppException
import java.io.File

interface AppRecorderCallback {
    fun onRecordingStarted(file: File)

    fun onRecordingPaused()

    fun onRecordingResumed()

    fun onRecordingStopped(file: File, mediaItem: MediaItem)

    fun onRecordingProgress(mills: Long, amp: Int)

    fun onError(exception: AppException)
}
