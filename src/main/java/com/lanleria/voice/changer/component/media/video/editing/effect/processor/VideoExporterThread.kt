/*
 * Runs a five-step export on its own thread. FmodPlayer renders the audio track into a WAV file,
 * AudioConverter converts it, the video track is resized if needed and re-timed by FFmpeg when the
 * effect carries a speed component, and then the two are merged. Each step writes a file obtained
 * from the project and hands it to the next, so process must call them in this order. Steps using
 * asynchronous tools block on a CountDownLatch, read an AtomicBoolean set by the listener, and
 * treat an empty output as failure. Progress, completion and failure reach the Callback only
 * through handler posts.
 */
package com.lanleria.voice.changer.component.media.video.editing.effect.processor

import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.util.Log
import android.util.Size
import com.lanleria.voice.changer.component.media.audio.editing.effect.DefaultFmodCallback
import com.lanleria.voice.changer.component.media.audio.editing.effect.FmodPlayer
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.AudioEffectProject
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.ExportOptions
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect
import com.lanleria.voice.changer.component.media.video.editing.effect.model.Video
import com.lanleria.voice.changer.exception.AppException
import com.lanleria.voice.changer.utils.FirebaseUtils
import ffmpeg.FfmpegArgs
import ffmpeg.FFmpegRunner
import media.MediaInfo
import progress.ProgressListener
import converter.AudioConverter
import files.FileCopier
import paths.CommandPath
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class VideoExporterThread(
    private val handler: Handler,
    private val audioEffectProject: AudioEffectProject,
    private val video: Video,
    private val nativeLibsDir: String,
    private val options: ExportOptions
) : Thread() {

    /**
     * Identifies a pipeline step; index is the taskIndex passed to onVideoExportProgress.
     */
    data class TaskInfo(val index: Int)

    private val outputAudioFormat = "m4a"
    private val outputVideoFormat = "mp4"
    private val fmodWavFormat = "wav"
    /**
     * When true, process first copies the untouched source video into a project file.
     */
    private var debug = false

    // --- Callback Interface Definition ---
    interface Callback {
        /**
         * taskIndex runs from 0 to taskCount-1, and maxProgress changes per step: 1 for start
         * marks, and a duration during conversions.
         */
        fun onVideoExportProgress(taskIndex: Int, taskCount: Int, progress: Float, maxProgress: Float)
        fun onVideoExportComplete(exportedFile: File)
        /**
         * Receives whatever process throws, including IOException from file checks and
         * InterruptedException from a waiting step.
         */
        fun onVideoExportFailed(e: Exception)
    }

    // --- Callback Instance (Initialized as null) ---
    var callback: Callback? = null

    // --- Định nghĩa 5 task ---
    private val tasks = arrayOf(
        TaskInfo(0), TaskInfo(1), TaskInfo(2), TaskInfo(3), TaskInfo(4)
    )

    // --- Gửi tiến trình lên Callback qua handler ---
    fun reportProgress(taskInfo: TaskInfo, progress: Float, max: Float) {
        // Progress is dropped once the thread is interrupted; the posted lambda reads callback
        // when it runs on the handler's thread, not when it is posted.
        if (isInterrupted) return
        handler.post {
            callback?.onVideoExportProgress(taskInfo.index, tasks.size, progress, max)
        }
    }

    private fun makeFile(name: String): File = audioEffectProject.provideFile(name)

    /**
     * Checks existence, then readability, then that the path is not a directory, throwing
     * IOException at the first failure.
     */
    private fun checkFile(file: File) {
        if (!file.exists()) throw IOException("File not found ${file.absolutePath}")
        if (! file.canRead()) throw IOException("Cannot read file ${file.absolutePath}")
        if (file.isDirectory) throw IOException("File is directory ${file.absolutePath}")
    }

    /**
     * File equality compares pathnames, so two spellings of one path pass this check.
     */
    private fun checkFileNotSame(f1: File, f2: File) {
        if (f1 == f2) throw IOException("Two files must be different")
    }

    /**
     * Reports 0 of 1, then forwards FMOD save progress under the same task. Component ids and
     * values are null when no effect is chosen. The output is checked as soon as saveSound
     * returns, and File.length gives 0 for an empty or missing file, which raises AppException.
     */
    @Throws(AppException::class)
    private fun applyAudioEffect(task: TaskInfo, originalAudioFile: File, fmodOutputFile: File, audioEffect: SoundEffect?) {
        reportProgress(task, 0f, 1f)
        val fmodPlayer = FmodPlayer(handler, nativeLibsDir)
        fmodPlayer.fmodCallback = (object : DefaultFmodCallback() {
            override fun onFmodSaveSoundProgress(progress: Float, max: Float) {
                reportProgress(task, progress, max)
            }
        })

        val tag = "VideoExporterThread: applyAudioEffect"
        fmodPlayer.saveSound(
            originalAudioFile.absolutePath, // input
            fmodOutputFile.absolutePath, // output
            audioEffect?.componentIds, audioEffect?.componentValues,
            options.mediaVolume, options.backgroundSoundPaths?.toTypedArray(), options.backgroundVolume,
            tag
        )
        if (fmodOutputFile.length() == 0L) throw AppException(11)
    }

    /**
     * Blocks the export thread on the latch until onSuccess or onFailure counts it down, and
     * reports elapsed duration against the input's total duration. A failure or an empty output
     * raises AppException; otherwise the output file is returned.
     */
    @Throws(AppException::class)
    private fun changeAudioFormat(task: TaskInfo, inputAudioFile: File, outputAudioFile: File): File {
        val completionSignal = CountDownLatch(1)
        val isSuccess = AtomicBoolean(true)
        reportProgress(task, 0f, 1f)

        val maxDuration = MediaInfo.getDuration(inputAudioFile) // Lấy duration trước

        val audioConverter = AudioConverter().apply {
            this.inputFile = inputAudioFile
            this.outputFile = outputAudioFile
            this.listener = object : ProgressListener {
                override fun onFailure(error: Exception?) {
                    isSuccess.set(false)
                    completionSignal.countDown()
                }
                override fun onProgress(duration: Long) {
                    reportProgress(task, duration.toFloat(), maxDuration.toFloat())
                }
                override fun onSuccess() {
                    completionSignal.countDown()
                }
            }
        }
        audioConverter.convert()
        // There is no timeout. An interrupt makes await throw InterruptedException, which run
        // reports as a failure.
        completionSignal.await() // Chờ hoàn thành

        if (outputAudioFile.length() == 0L || !isSuccess.get()) {
            throw AppException(12)
        }
        return outputAudioFile
    }

    /**
     * Either resizes with FFmpeg or copies the input, so the next step finds ffmpegOutputVideo in
     * both cases.
     */
    @Throws(AppException::class)
    private fun reduceVideoSize(task: TaskInfo, inputVideoFile: File, ffmpegOutputVideo: File, options: ExportOptions) {
        reportProgress(task, 0f, 1f)
        val videoHeight = options.videoHeight
        val videoSize: Size? = MediaInfo.getVideoSize(inputVideoFile.absolutePath)

        // Resizes only when a positive target height differs from the current height; an unknown
        // size counts as different. For a target of 720, scale=-2:720 makes the height 720 and
        // lets FFmpeg derive the width from the aspect ratio, rounded to an even number.
        if (videoHeight != null && videoHeight > 0 && videoHeight != videoSize?.height) {
            val completionSignal = CountDownLatch(1)
            val isSuccess = AtomicBoolean(true)
            val maxDuration = MediaInfo.getDuration(inputVideoFile)

            val progressListener = object : ProgressListener {
                override fun onFailure(error: Exception?) {
                    error?.let { FirebaseUtils.recordException(it) }
                    isSuccess.set(false)
                    completionSignal.countDown()
                }
                override fun onProgress(duration: Long) {
                    reportProgress(task, duration.toFloat(), maxDuration.toFloat())
                }
                override fun onSuccess() {
                    completionSignal.countDown()
                }
            }

            FfmpegArgs().apply {
                add("-y")
                add("-i"); add(CommandPath.of(inputVideoFile.absolutePath))
                add("-vf")
                add("scale=-2:$videoHeight")
                add(CommandPath.of(ffmpegOutputVideo.absolutePath))
            }.run {
                FFmpegRunner.run(this, progressListener)
            }

            completionSignal.await() // Chờ hoàn thành

            if (ffmpegOutputVideo.length() == 0L || !isSuccess.get()) {
                // Record and throw exception
                val e = AppException(12)
                FirebaseUtils.recordException(e)
                throw e
            }
        } else {
            // When no resize is needed, the copy keeps the file chain intact and progress jumps to
            // 1 of 1.
            FileCopier.copyFile(inputVideoFile, ffmpegOutputVideo)
            reportProgress(task, 1f, 1f)
        }
    }

    /**
     * Changes the speed of the video stream by rescaling its timestamps. A speed outside 0.25 to 4
     * goes straight to onFailure, which releases the latch, so the method ends in AppException
     * without running FFmpeg.
     */
    @Throws(AppException::class)
    private fun changeSpeed(task: TaskInfo, inputVideoFile: File, outputVideoFile: File, speed: Float) {
        val completionSignal = CountDownLatch(1)
        val isSuccess = AtomicBoolean(true)
        // The progress maximum is the output duration, the input's divided by speed, e.g. 10000 at
        // speed 2.0 gives 5000.
        val maxDuration = MediaInfo.getDuration(inputVideoFile) / speed

        val progressListener = object : ProgressListener {
            override fun onFailure(error: Exception?) {
                error?.let { FirebaseUtils.recordException(it) }
                isSuccess.set(false)
                completionSignal.countDown()
            }
            override fun onProgress(duration: Long) {
                reportProgress(task, duration.toFloat(), maxDuration)
            }
            override fun onSuccess() {
                completionSignal.countDown()
            }
        }

        checkFile(inputVideoFile)
        if (speed < 0.25f || speed > 4f) {
            progressListener.onFailure(null)
        } else {
            FfmpegArgs().run {
                add("-y")
                add("-i"); add(CommandPath.of(inputVideoFile.absolutePath))
                // FFmpeg atempo only accepts [0.5, 2.0]; outside that range it is chained after atempo=0.5 or atempo=2.0.
                val speedString = when {
                    // For example, 0.25 gives atempo=0.5,atempo=0.5 and 3.0 gives
                    // atempo=2.0,atempo=1.5; the product of each chain equals the speed.
                    speed < 0.5f -> "atempo=0.5,atempo=${speed / 0.5f}"
                    speed > 2.0f -> "atempo=2.0,atempo=${speed / 2.0f}"
                    else -> "atempo=$speed"
                }
                Log.v("ffmpeg", "atempo:${speedString}")
                // The subject is the constant VIDEO, so this branch applies. setpts multiplies
                // timestamps by 1/speed, for example 0.5*PTS at speed 2, which halves the
                // duration, and -an leaves audio out of the output.
                when (FFmpegRunner.StreamTarget.VIDEO) {
                    FFmpegRunner.StreamTarget.VIDEO -> {
                        add("-filter_complex")
                        add("[0:v]setpts=${1 / speed}*PTS")
                        add("-an")
                    }
                    FFmpegRunner.StreamTarget.AUDIO -> {
                        add("-filter:a"); add(speedString)
                    }
                    FFmpegRunner.StreamTarget.ALL -> {
                        add("-filter_complex")
                        add("[0:v]setpts=${1 / speed}*PTS[v];[0:a]${speedString}[a]")
                        add("-map"); add("[v]")
                        add("-map"); add("[a]")
                    }
                    else -> {}
                }
                add("-q"); add("1")
                add(CommandPath.of(outputVideoFile.absolutePath))
                FFmpegRunner.run(this, progressListener)
            }
        }
        // Both paths end here: either FFmpeg completes, or the immediate onFailure fired for an
        // out-of-range speed.
        completionSignal.await() // Chờ hoàn thành

        if (outputVideoFile.length() == 0L || !isSuccess.get()) {
            throw AppException(12)
        }
    }

    /**
     * Input and output must be distinct paths. The speed value comes from the effect's DSP
     * component with id 41; without one, the resized track is copied unchanged.
     */
    @Throws(AppException::class)
    private fun applyVideoEffect(task: TaskInfo, inputVideoFile: File, outputVideoFile: File, audioEffect: SoundEffect?) {
        checkFileNotSame(inputVideoFile, outputVideoFile)
        reportProgress(task, 0f, 1f)
        val videoSpeedComponent = audioEffect?.dspComponents?.find { it.id == 41 }
        if (videoSpeedComponent != null) {
            changeSpeed(task, inputVideoFile, outputVideoFile, videoSpeedComponent.value)
        } else {
            FileCopier.copyFile(inputVideoFile, outputVideoFile)
        }
    }

    /**
     * Builds one FFmpeg command that puts the converted audio onto the video track. The command
     * depends on whether MediaExtractor finds an existing audio track, and progress is measured
     * against the video's duration.
     */
    @Throws(AppException::class)
    private fun mergeAudioWithVideo(task: TaskInfo, videoFile: File, audioFile: File, outputFile: File) {
        reportProgress(task, 0f, 1f)
        val completionSignal = CountDownLatch(1)
        val isSuccess = AtomicBoolean(true)
        val maxDuration = MediaInfo.getDuration(videoFile) // Lấy duration video

        val progressListener = object : ProgressListener {
            override fun onFailure(error: Exception?) {
                error?.let { FirebaseUtils.recordException(it) }
                isSuccess.set(false)
                completionSignal.countDown()
            }
            override fun onProgress(duration: Long) {
                reportProgress(task, duration.toFloat(), maxDuration.toFloat())
            }
            override fun onSuccess() {

                completionSignal.countDown()
            }
        }

        var audioIndex = -1
        var videoIndex = -1
        val mediaExtractor = MediaExtractor()
        // A failed setDataSource marks failure and releases the latch, so FFmpeg is skipped and
        // the await below returns immediately.
        var hasDataSource = true
        try {
            mediaExtractor.setDataSource(videoFile.absolutePath)
        } catch (e: IOException) {
            progressListener.onFailure(null)
            e.printStackTrace()
            mediaExtractor.release()
            hasDataSource = false
        }

        if (hasDataSource) {
            // Only the first audio track and the first video track are kept; a track counts as
            // video only if it was not taken as audio.
            for (i in 0 until mediaExtractor.trackCount) {
                if (audioIndex == -1 && mediaExtractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    audioIndex = i
                } else if (videoIndex == -1 && mediaExtractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    videoIndex = i
                }
            }

            // Độ dài track tính bằng giây
            fun MediaFormat.getVideoLengthInSeconds(): Float {
                // KEY_DURATION is in microseconds, so 12,500,000 gives 12.5.
                return getLong(MediaFormat.KEY_DURATION) / 1000f / 1000f
            }

            FfmpegArgs().apply {
                add("-y")
                add("-i"); add(CommandPath.of(videoFile.absolutePath))
                // When the video file has no audio, the new audio is read from 0 for the video
                // track's length, and both streams are copied without re-encoding.
                if (audioIndex == -1) {
                    add("-ss"); add("0")
                    add("-t"); add("${mediaExtractor.getTrackFormat(videoIndex).getVideoLengthInSeconds()}")
                    add("-i"); add(CommandPath.of(audioFile.absolutePath))
                    add("-acodec"); add("copy")
                    add("-vcodec"); add("copy")
                } else {
                    // When the video file already has audio, both audio streams become 44100 Hz
                    // stereo at volume 1 and are mixed. duration=first ends the mix with the
                    // video's own audio, and the video is copied from input 0.
                    val bgChannels = 2
                    val bgSampleRate = 44100
                    val bgVolume = 1f
                    val filtersComplex = "[0:a]aformat=sample_fmts=fltp:sample_rates=$bgSampleRate:channel_layouts=${if (bgChannels > 1) "stereo" else "mono"},volume=$bgVolume[a0];" +
                            "[1:a]aformat=sample_fmts=fltp:sample_rates=$bgSampleRate:channel_layouts=${if (bgChannels > 1) "stereo" else "mono"},volume=$bgVolume[a1];" +
                            "[a0][a1]amix=inputs=2:duration=first[aout]"
                    add("-i"); add(CommandPath.of(audioFile.absolutePath))
                    add("-filter_complex"); add(filtersComplex)
                    add("-map"); add("[aout]")
                    add("-ac"); add("$bgChannels")
                    add("-c:v"); add("copy"); add("-map"); add("0:v:0")
                }
                add(CommandPath.of(outputFile.absolutePath))
            }.run {
                // The extractor is released only here, because building the arguments reads track
                // formats from it.
                mediaExtractor.release()
                FFmpegRunner.run(this, progressListener)
            }
        }
        completionSignal.await() // Chờ hoàn thành

        if (outputFile.length() == 0L || !isSuccess.get()) {
            throw AppException(12)
        }
    }

    /**
     * Each step consumes the previous step's output: effect WAV, converted audio, resized video,
     * re-timed video, merged video. An interrupt noticed between steps returns without any
     * callback, and completion is posted only after the merge.
     */
    @Throws(AppException::class)
    private fun process() {
        if (debug) FileCopier.copyFile(video.originalFile, makeFile(video.originalFile.name))

        // 1. Áp dụng hiệu ứng âm thanh
        val audioEffectOutput = makeFile("audio-fmod.$fmodWavFormat")
        applyAudioEffect(tasks[0], video.audioTrack, audioEffectOutput, options.audioEffect)
        if (isInterrupted) return

        // 2. Chuyển đổi định dạng âm thanh
        val audioConvertedFormatOutput = makeFile("audio-${outputAudioFormat}-output-track.$outputAudioFormat")
        changeAudioFormat(tasks[1], audioEffectOutput, audioConvertedFormatOutput)
        if (isInterrupted) return

        // 3. Resize video
        val videoTrackResizedOutput = makeFile("video-track-resized.$outputVideoFormat")
        reduceVideoSize(tasks[2], video.videoTrack, videoTrackResizedOutput, options)
        if (isInterrupted) return

        // 4. Áp dụng hiệu ứng Video
        val videoEffectOutput = makeFile("video-track-output.$outputVideoFormat")
        applyVideoEffect(tasks[3], videoTrackResizedOutput, videoEffectOutput, options.audioEffect)
        if (isInterrupted) return

        // 5. Kết hợp Audio và Video
        val videoToSaveMediaStoreOutput = makeFile("video-audio-combined.$outputVideoFormat")
        mergeAudioWithVideo(tasks[4], videoEffectOutput, audioConvertedFormatOutput, videoToSaveMediaStoreOutput)
        if (isInterrupted) return

        // 6. Thành công
        handler.post {
            callback?.onVideoExportComplete(videoToSaveMediaStoreOutput)
        }
    }

    companion object {
        private const val TAG = "VideoExporterThread"
    }

    /**
     * Thread.run without a Runnable target has no effect here. Any Exception from process is
     * recorded to Firebase and posted to onVideoExportFailed.
     */
    override fun run() {
        super.run()
        try {
            process()
        } catch (e: Exception) {
            FirebaseUtils.recordException(e)
            handler.post {
                callback?.onVideoExportFailed(e)
            }
        }
    }
}
