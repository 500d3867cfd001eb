/*
 * Extracts a video file's audio track as WAV and its video track as MP4 into files provided by the
 * project, running on this thread. runImpl performs the two extractions in turn and blocks on a
 * latch for each, while an AtomicBoolean shared by both listeners records any failure. Progress,
 * the final Video or an error are all posted through the handler to the callback.
 */
package com.lanleria.voice.changer.component.media.video.editing.effect.processor

import android.os.Handler
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.AudioEffectProject
import com.lanleria.voice.changer.component.media.video.editing.effect.model.Video
import com.lanleria.voice.changer.utils.FirebaseUtils
import extractor.TrackExtractor
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import media.MediaInfo
import progress.ProgressListener

class VideoExtractorThread(
        private val videoFile: File,
        private val audioEffectProject: AudioEffectProject,
        private val handler: Handler,
        val callback: Callback
) : Thread() {
    /**
     * Task 0 is the audio extraction and task 1 the video one; each progress post carries the
     * task's index and tasks.size (2) as the task count.
     */
    internal val tasks = arrayOf(
            VideoExporterThread.TaskInfo(0),
            VideoExporterThread.TaskInfo(1)
    )

    private fun runImpl() {

        val audioTrackFile = audioEffectProject.provideFile("audio.track." + TrackExtractor.Format.WAV.name.lowercase(Locale.ROOT)).absoluteFile
        val videoTrackFile = audioEffectProject.provideFile("video.track.mp4").absoluteFile

        audioTrackFile.createNewFile()
        videoTrackFile.createNewFile()

        val failed = AtomicBoolean(false)

        var countDownLatch = CountDownLatch(1)

        // Both progress streams are reported against this total, e.g. a position of 5000 with a
        // duration of 10000 posts 5000 of 10000 for its task.
        val mediaDuration = MediaInfo.getDuration(videoFile)

        // The audio track is extracted first, then the video track; each step blocks until its listener finishes.
        TrackExtractor.extract(videoFile.absolutePath, audioTrackFile.absolutePath, TrackExtractor.Format.WAV, object : ProgressListener {
            override fun onProgress(duration: Long) {
                reportProgress(tasks[0], duration.toFloat(), mediaDuration.toFloat())
            }

            override fun onSuccess() {
                countDownLatch.countDown()
            }

            override fun onFailure(error: java.lang.Exception) {
                FirebaseUtils.recordException(error)
                // A failure still counts down the latch, so the wait ends and the video step runs
                // anyway; the flag is checked only after both steps.
                failed.set(true)
                countDownLatch.countDown()
            }
        })

        countDownLatch.await()
        // An interrupt during the wait makes await throw, which run reports as an error; this
        // check covers an interrupt flag set after the wait and returns without posting anything.
        if (isInterrupted) return

        // A CountDownLatch cannot be reset, so a new one is made for the video step; the listener
        // reads the var when it fires.
        countDownLatch = CountDownLatch(1)
        TrackExtractor.extract(videoFile.absolutePath, videoTrackFile.absolutePath, TrackExtractor.Format.MP4, object : ProgressListener {
            override fun onProgress(duration: Long) {
                reportProgress(tasks[1], duration.toFloat(), mediaDuration.toFloat())
            }

            override fun onSuccess() {
                countDownLatch.countDown()
            }

            override fun onFailure(error: java.lang.Exception) {
                FirebaseUtils.recordException(error)
                failed.set(true)
                countDownLatch.countDown()
            }
        })

        countDownLatch.await()
        if (isInterrupted) return

        if (failed.get()) {
            handler.post { callback.onVideoExtractError(null) }
            return
        }

        val video = Video(videoFile.absoluteFile, videoTrackFile, audioTrackFile)
        handler.post { callback.onVideoExtractCompleted(video) }
    }

    override fun run() {
        super.run()
        try {
            runImpl()
        } catch (e: Exception) {
            FirebaseUtils.recordException(e)
            handler.post { callback.onVideoExtractError(e) }
        }
    }

    /**
     * Posting to the handler makes the callback run on the handler's thread, not on the thread
     * that reported progress.
     */
    internal fun reportProgress(info: VideoExporterThread.TaskInfo, progress: Float, max: Float) {
        handler.post { callback.onExtractProgress(info.index, tasks.size, progress, max) }
    }

    interface Callback {
        fun onExtractProgress(taskIndex: Int, taskCount: Int, progress: Float, maxProgress: Float)
        fun onVideoExtractCompleted(video: Video)
        fun onVideoExtractError(exception: Exception?)
    }

    companion object {
        private const val TAG = "VideoExtractorThread"
    }
}
