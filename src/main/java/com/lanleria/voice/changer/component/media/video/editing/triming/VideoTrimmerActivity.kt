/*
 * Lets the user pick a time range of a local video and writes that range to an output file with
 * ffmpeg, returning the editing info as the activity result. The input EditingInfo carries a JSON
 * TrimVideoOptions that sets the trim mode, gap limits and whether to re-encode. onCreate loads
 * it, then setupViews binds the views, sizes the range seekbar from the video duration and starts
 * ExoPlayer. Positions are kept in whole seconds and turned into milliseconds only for the player
 * and for ffmpeg progress. While playing, a 33 ms polling loop mirrors the position into a
 * progress seekbar and pauses at the range end. Saving builds one of three ffmpeg commands, and a
 * failed or picture-less stream copy is retried once with a re-encoding cut.
 */
package com.lanleria.voice.changer.component.media.video.editing.triming

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.component.base.showError
import com.lanleria.voice.changer.component.media.audio.editing.EditingInfo
import com.lanleria.voice.changer.component.media.common.LoadingViewHolder
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.CompressOption
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.TrimVideoOptions
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.TrimmerUtils
import com.lanleria.voice.changer.utils.AndroidUtils

import ffmpeg.FFmpegRunner
import ffmpeg.FfmpegArgs
import media.MediaInfo
import paths.CommandPath
import progress.ProgressListener

import timber.log.Timber

class VideoTrimmerActivity : BaseActivity() {
    /**
     * Set in loadInput before any view setup; it supplies the input and output paths and receives
     * the result written back in onSuccess.
     */
    private lateinit var editingInfo: EditingInfo
    private var bundle: Bundle? = null
    private lateinit var trimVideoOptions: TrimVideoOptions

    /**
     * Last polled player position in whole seconds, set by updateSeekbar and compared with
     * selectedEndPosition in onVideoClicked.
     */
    private var currentDuration: Long = 0
    private var totalDuration: Long = 0
    private var local: String? = null
    private var compressOption: CompressOption? = null
    /**
     * The gap fields are in seconds; initTrimData replaces a zero option with totalDuration.
     */
    private var minGap: Long = 0
    private var minFromGap: Long = 0
    private var maxToGap: Long = 0
    private var fixedGap: Long = 0
    /**
     * True while an ffmpeg run is in progress; observed in setupViews to disable the save button.
     */
    private val saving = MutableLiveData(false)
    private lateinit var imageViews: Array<ImageView>
    private var trimType = 0
    private var accurateCut = false
    private var playerView: PlayerView? = null
    private var imagePlayPause: ImageView? = null
    private var durationSelectionSeekbar: CrystalRangeSeekbar? = null
    private var txtStartDuration: TextView? = null
    private var txtEndDuration: TextView? = null
    private var playbackProgressSeekbar: CrystalSeekbar? = null
    /**
     * Runs only the updateSeekbar loop, kept apart from handler so stopRepeatingTask and onPause
     * each cancel their own callbacks.
     */
    private val seekHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val videoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build()
    }

    private var hidePlayerSeek = false
    /**
     * Start and end of the chosen range in seconds; the range seekbar listeners update them and
     * every ffmpeg command reads them.
     */
    private var selectedStartPosition: Long = 0
    private var selectedEndPosition: Long = 0
    private var isVideoEnded = false

    private val loadingController: LoadingViewHolder by lazy {
        LoadingViewHolder(findViewById(R.id.video_trim_loading_container))
    }

    private var btnSave: View? = null

    private var showFileLocationAlert = false

    /**
     * The pending debounced seek, kept so a newer seekTo or onPause can cancel it.
     */
    private var seekToTask: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Polling loop started by startProgress: every 33 ms it reads the player position in seconds
     * and moves the progress thumb, or pauses playback once the position passes the range end. It
     * keeps running while paused and stops only through stopRepeatingTask.
     */
    private val updateSeekbar: Runnable = object : Runnable {
        override fun run() {
            try {
                currentDuration = videoPlayer.currentPosition / 1000L
                if (videoPlayer.playWhenReady) {
                    if (currentDuration <= selectedEndPosition) {
                        // Update seekbar progress.
                        playbackProgressSeekbar?.setMinStartValue(currentDuration.toFloat())?.apply()
                    } else {
                        // Current time exceeds endTime, stop the video.
                        videoPlayer.playWhenReady = false
                    }
                }
            } finally {
                // Post the same Runnable again after 33 milliseconds
                seekHandler.postDelayed(this, 33)
            }
        }
    }

    /**
     * Loads the file into the player and starts playback; the listener keeps the play icon and
     * isVideoEnded in step with the player state.
     */
    private fun buildMediaSource(mUri: Uri) {
        try {
            videoPlayer.setMediaItem(MediaItem.fromUri(mUri))
            videoPlayer.prepare()
            videoPlayer.playWhenReady = true
            videoPlayer.addListener(object : Player.Listener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    this@VideoTrimmerActivity.imagePlayPause?.isVisible = !playWhenReady
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_IDLE -> Timber.d("onPlayerStateChanged: STATE_IDLE.")
                        Player.STATE_BUFFERING -> Timber.d("onPlayerStateChanged: STATE_BUFFERING.")
                        // READY also follows each completed seek, so the progress loop is
                        // restarted here every time the position jumps.
                        Player.STATE_READY -> {
                            isVideoEnded = false
                            startProgress()
                            Timber.d("onPlayerStateChanged: Ready to play.")
                        }

                        // The flag makes the next tap in onVideoClicked restart from the range
                        // start instead of toggling.
                        Player.STATE_ENDED -> {
                            Timber.d("onPlayerStateChanged: Video ended.")
                            this@VideoTrimmerActivity.imagePlayPause?.visibility = View.VISIBLE
                            isVideoEnded = true
                        }
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs ffmpeg and reports progress as a fraction of maxDuration. retry is true only for the
     * first run started by trimVideo, so at most one fallback follows. On success the editing info
     * goes back as RESULT_OK and the activity finishes.
     */
    private fun execFFmpegBinary(command: Array<String>, retry: Boolean, maxDuration: Long) {
        FFmpegRunner.run(
            FfmpegArgs(command.toList()),
            object : ProgressListener {
                override fun onFailure(error: Exception) {
                    runOnUiThread {
                        // Only a default stream-copy run is retried: with accurateCut or a
                        // compressOption the first command already re-encodes. The retry passes
                        // false, so a second failure ends here.
                        if (retry && !accurateCut && compressOption == null) {
                            // Fall back to re-encoding when the stream copy failed. The failed run
                            // leaves its output, which ffmpeg would not overwrite.
                            editingInfo.asOutputFile()?.delete()
                            execFFmpegBinary(getAccurateCutCmd(), false, maxDuration)
                        } else {
                            // Failure path: the loading view is hidden and saving cleared so the
                            // save button can be used again.
                            loadingController.hideLoading()
                            saving.value = false
                            showError(R.string.error_failed_to_trim)
                        }
                    }
                }

                override fun onProgress(progress: Long) {
                    runOnUiThread {
                        loadingController.updateProgress(
                            getString(R.string.progress_dialog_saving),
                            progress.toFloat(),
                            maxDuration.toFloat()
                        )
                    }
                }

                // A missing video size counts as failure and goes through onFailure, which then
                // retries with getAccurateCutCmd when allowed.
                override fun onSuccess() {
                    // A stream copy with no keyframe in the selection ends with sound only.
                    if (MediaInfo.getVideoSize(editingInfo.getOutputFilePath()!!) == null) return onFailure(Exception("no picture"))
                    runOnUiThread {
                        saving.value = false
                        val intent = Intent()
                        editingInfo.writeTo(intent)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
        )
    }

    /**
     * Re-encoding cut: with no codec options ffmpeg re-encodes, so the cut is not limited to
     * keyframes. The duration is end minus start, for example start 12 and end 30 give an 18
     * second clip.
     */
    private fun getAccurateCutCmd(): Array<String> {
        val sourcePath = CommandPath.of(editingInfo.getInputFilePath())
        val startTime = TrimmerUtils.formatCSeconds(selectedStartPosition)
        val duration = TrimmerUtils.formatCSeconds(selectedEndPosition - selectedStartPosition)
        val outputPath = CommandPath.of(editingInfo.getOutputFilePath())
        return arrayOf("-i", sourcePath, "-ss", startTime, "-t", duration, "-async", "1", outputPath)
    }

    /**
     * Builds a re-encoding command that scales the picture. It reads the source size through
     * MediaMetadataRetriever, swaps it for 90 or 270 degree rotation, then uses either built-in
     * defaults or the user's CompressOption. Every branch encodes mpeg4 at 30 fps or the chosen
     * rate, with stereo audio at 22050 Hz.
     */
    private fun getCompressionCmd(): Array<String> {
        val compressOption = compressOption!!
        val sourcePath = editingInfo.getInputFilePath()
        val outputPath = editingInfo.getOutputFilePath()
        val mediaMetadataRetriever = MediaMetadataRetriever()
        mediaMetadataRetriever.setDataSource(sourcePath)
        val height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        val width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        mediaMetadataRetriever.release()
        // An empty width becomes 0, while the height is parsed directly, so a missing height
        // throws a NumberFormatException.
        var resultWidth = if (TrimmerUtils.clearNull(width).isEmpty()) 0 else Integer.parseInt(width!!)
        var resultHeight = Integer.parseInt(height!!)

        // Rotated videos report width and height swapped.
        val internalVideoRotation = TrimmerUtils.getVideoRotation(this, editingInfo.asInputUri())
        if (internalVideoRotation == 90 || internalVideoRotation == 270) {
            val temp = resultHeight
            resultHeight = resultWidth
            resultWidth = temp
        }

        // All three options at their zero values select the defaults. Example: metadata 1080x1920
        // with rotation 90 is swapped to 1920x1080, and since 1920 is at least 800 the output is
        // 960x540 at 1M.
        if ((compressOption.width == 0 && compressOption.height == 0 && compressOption.bitRate == "0k")) {
            //default values
            if (resultWidth >= 800) {
                val newWidth = resultWidth / 2
                val newHeight = resultHeight / 2
                return arrayOf(
                    "-i",
                    CommandPath.of(sourcePath),
                    "-ss",
                    TrimmerUtils.formatCSeconds(selectedStartPosition),
                    "-t",
                    TrimmerUtils.formatCSeconds(selectedEndPosition - selectedStartPosition),
                    "-s",
                    "${newWidth}x$newHeight",
                    "-r",
                    "30",
                    "-vcodec",
                    "mpeg4",
                    "-b:v",
                    "1M",
                    "-b:a",
                    "48000",
                    "-ac",
                    "2",
                    "-ar",
                    "22050",
                    CommandPath.of(outputPath)
                )
            } else {
                // Videos narrower than 800 keep their size and get the lower 400K video bitrate.
                return arrayOf(
                    "-i",
                    CommandPath.of(sourcePath),
                    "-ss",
                    TrimmerUtils.formatCSeconds(selectedStartPosition),
                    "-t",
                    TrimmerUtils.formatCSeconds(selectedEndPosition - selectedStartPosition),
                    "-s",
                    "${resultWidth}x${resultHeight}",
                    "-r",
                    "30",
                    "-vcodec",
                    "mpeg4",
                    "-b:v",
                    "400K",
                    "-b:a",
                    "48000",
                    "-ac",
                    "2",
                    "-ar",
                    "22050",
                    CommandPath.of(outputPath)
                )
            }
        } else {
            //user defined values
            return arrayOf(
                "-i",
                CommandPath.of(sourcePath),
                "-ss",
                TrimmerUtils.formatCSeconds(selectedStartPosition),
                "-t",
                TrimmerUtils.formatCSeconds(selectedEndPosition - selectedStartPosition),
                "-s",
                "${compressOption.width}x${compressOption.height}",
                "-r",
                "${compressOption.frameRate}",
                "-vcodec",
                "mpeg4",
                "-b:v",
                compressOption.bitRate,
                "-b:a",
                "48000",
                "-ac",
                "2",
                "-ar",
                "22050",
                CommandPath.of(outputPath)
            )
        }
    }

    /**
     * Default command used when neither compression nor accurateCut is set.
     */
    private fun getDefaultCutCmd(): Array<String> {
        val sourcePath = CommandPath.of(editingInfo.getInputFilePath())
        val startTime = TrimmerUtils.formatCSeconds(selectedStartPosition)
        val duration = TrimmerUtils.formatCSeconds(selectedEndPosition - selectedStartPosition)
        val outputPath = CommandPath.of(editingInfo.getOutputFilePath())
        // With "-c copy" the streams are copied without re-encoding, which is fast but cannot cut
        // between keyframes exactly. If ffmpeg fails or leaves no picture, execFFmpegBinary
        // falls back to getAccurateCutCmd.
        return arrayOf(
            "-i",
            sourcePath,
            "-ss",
            startTime,
            "-t",
            duration,
            "-async",
            "1",
            "-strict",
            "-2",
            "-c",
            "copy",
            outputPath
        )
    }

    /**
     * Binds the player to the view before setDataInView loads media, and lets ExoPlayer handle
     * audio focus through the true flag on setAudioAttributes.
     */
    private fun initPlayer() {
        try {
            playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            playerView?.player = videoPlayer

            val audioAttributes = AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build()
            videoPlayer.setAudioAttributes(audioAttributes, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies TrimVideoOptions into fields. It must run after totalDuration is known, because zero
     * gap values fall back to the full length: with a 60 second video and minDuration 0, minGap
     * becomes 60.
     */
    private fun initTrimData() {
        try {
            trimType = TrimmerUtils.getTrimType(trimVideoOptions.trimType)
            hidePlayerSeek = trimVideoOptions.hideSeekBar
            accurateCut = trimVideoOptions.accurateCut

            local = trimVideoOptions.local
            compressOption = trimVideoOptions.compressOption

            showFileLocationAlert = trimVideoOptions.showFileLocationAlert

            fixedGap = trimVideoOptions.fixedDuration

            fixedGap = if (fixedGap == 0L) totalDuration else fixedGap
            minGap = trimVideoOptions.minDuration

            minGap = when (minGap) {
                0L -> totalDuration
                else -> minGap
            }

            when {
                // Only mode 3 uses the minToMax pair: index 0 becomes the smallest allowed gap and
                // index 1 the largest allowed range.
                trimType == 3 -> {
                    minFromGap = trimVideoOptions.minToMax[0]
                    maxToGap = trimVideoOptions.minToMax[1]

                    minFromGap = when (minFromGap) {
                        0L -> totalDuration
                        else -> minFromGap
                    }

                    maxToGap = when (maxToGap) {
                        0L -> totalDuration
                        else -> maxToGap
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the EditingInfo from the intent and parses its "trim_video_option" string as JSON;
     * with no extra options the bundle!! throws.
     */
    private fun loadInput() {
        editingInfo = EditingInfo.fromIntent(intent)
        bundle = editingInfo.getExtraOptions()
        trimVideoOptions = Gson().fromJson(
            bundle!!.getString("trim_video_option"),
            TrimVideoOptions::class.java
        )
    }

    /**
     * Fills the eight preview images with frames spaced at an eighth of the duration. For an 80
     * second video eachPart is 10, so frames are taken at 10, 20 and on to 80 seconds; under 8
     * seconds eachPart is 0 and every image shows the first frame.
     */
    private fun loadThumbnails() {
        try {
            val eachPart = totalDuration / 8
            var from = 1
            for (bmv in imageViews) {
                // Frame time is given in microseconds.
                val options: RequestOptions = RequestOptions().frame(from * eachPart * 1000000)
                val inputFilePath = editingInfo.getInputFilePath()
                val transitionOptions = DrawableTransitionOptions.withCrossFade()
                Glide.with(this@VideoTrimmerActivity).load(inputFilePath).apply(options)
                    .transition(transitionOptions).into(bmv)
                // Stops from growing past totalDuration.
                if (from < totalDuration) {
                    from++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tap handler for the play icon and the video surface. After the end it restarts at the range
     * start; otherwise it toggles play, first jumping back to the start if the last polled
     * position lies past the range end.
     */
    private fun onVideoClicked() {

        try {
            if (isVideoEnded) {
                seekTo(selectedStartPosition)
                videoPlayer.playWhenReady = true
            } else {
                if (currentDuration - selectedEndPosition > 0) {
                    seekTo(selectedStartPosition)
                }
                videoPlayer.playWhenReady = !videoPlayer.playWhenReady
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Replaces any pending seek, so only the last requested position is applied.
    private fun seekTo(sec: Long, delay: Long = 300L) {
        // Debounces seeks: for example, dragging the range thumb quickly queues many seeks, but
        // only the last one runs 300 ms later. sec is in seconds and is converted to milliseconds
        // for ExoPlayer.
        seekToTask?.let { handler.removeCallbacks(it) }
        val runnable = Runnable {
            videoPlayer.seekTo(sec * 1000)
        }
        handler.postDelayed(runnable, delay)
        seekToTask = runnable
    }

    /**
     * Order matters: totalDuration must be read before initTrimData and setUpSeekBar use it, and
     * trim data must exist before the seekbar is configured.
     */
    private fun setDataInView() {
        val file = editingInfo.asInputFile()!!
        val mUri = Uri.fromFile(file)
        Timber.d("VideoUri:: $mUri")
        totalDuration = TrimmerUtils.getDuration(this, mUri)

        imagePlayPause?.setOnClickListener {
            onVideoClicked()
        }
        playerView?.videoSurfaceView?.setOnClickListener {
            onVideoClicked()
        }
        initTrimData()
        buildMediaSource(mUri!!)
        loadThumbnails()
        setUpSeekBar()
    }

    /**
     * Sizes both seekbars to the video length in seconds and applies the trim mode: 1 fixes the
     * range width, 2 sets a minimum width, 3 limits the range between the minToMax values,
     * anything else keeps a 2 second minimum. The listeners keep the selected range, labels and
     * progress thumb in step.
     */
    private fun setUpSeekBar() {
        txtStartDuration?.visibility = View.VISIBLE
        txtEndDuration?.visibility = View.VISIBLE
        durationSelectionSeekbar?.visibility = View.VISIBLE

        var finalMaxValue = totalDuration

        playbackProgressSeekbar?.setMaxValue(totalDuration.toFloat())?.apply()

        durationSelectionSeekbar?.setMaxValue(totalDuration.toFloat())?.apply()

        durationSelectionSeekbar?.setMaxStartValue(totalDuration.toFloat())?.apply()

        when (trimType) {
            1 -> {
                durationSelectionSeekbar?.setFixGap(fixedGap.toFloat())?.apply()

                finalMaxValue = totalDuration
            }

            2 -> {
                // Not applied here on its own; the apply() after setGap on the next line commits
                // both values.
                durationSelectionSeekbar?.setMaxStartValue(minGap.toFloat())

                durationSelectionSeekbar?.setGap(minGap.toFloat())?.apply()

                finalMaxValue = totalDuration
            }

            // Example: 60 second video with minToMax [5, 20] puts the end thumb at 20, sets a 5
            // second minimum gap and starts with selectedEndPosition 20.
            3 -> {
                durationSelectionSeekbar?.setMaxStartValue(maxToGap.toFloat())

                durationSelectionSeekbar?.setGap(minFromGap.toFloat())?.apply()

                finalMaxValue = maxToGap
            }

            else -> {
                durationSelectionSeekbar?.setGap(2f)?.apply()
            }
        }

        // Without this the end stays 0 until the user first moves a thumb.
        selectedEndPosition = finalMaxValue

        if (hidePlayerSeek) {
            playbackProgressSeekbar?.visibility = View.GONE
        }

        // Shows the progress bar again once a range drag is released, unless options hide it.
        durationSelectionSeekbar?.setOnRangeSeekbarFinalValueListener { _, _ ->
            if (!hidePlayerSeek) {
                playbackProgressSeekbar?.visibility = View.VISIBLE
            }
        }
        durationSelectionSeekbar?.setOnRangeSeekbarChangeListener { minValue: Number, maxValue: Number ->
            val minVal = minValue.toLong()
            val maxVal = maxValue.toLong()
            // A seek is issued only when the start thumb moved; dragging just the end thumb leaves
            // the playback position alone.
            if (selectedStartPosition != minVal) {
                seekTo(minVal)
                if (!hidePlayerSeek) {
                    playbackProgressSeekbar?.visibility = View.INVISIBLE
                }
            }
            selectedStartPosition = minVal
            selectedEndPosition = maxVal
            txtStartDuration?.text = TrimmerUtils.formatSeconds(minVal)
            txtEndDuration?.text = TrimmerUtils.formatSeconds(maxVal)
            // In mode 3 saving is allowed only while the range is no wider than maxToGap, for
            // example 20 seconds in the example above.
            if (trimType == 3) {
                btnSave?.isEnabled = maxVal - minVal <= maxToGap
            }
        }
        // Clamps a manual drag of the progress thumb to the selected range: inside it seeks there,
        // past the end the thumb is set back to the end, before the start it is set back to the
        // start.
        playbackProgressSeekbar?.setOnSeekbarFinalValueListener { value: Number ->
            val position = value.toLong()
            if (position < selectedEndPosition && position > selectedStartPosition) {
                seekTo(position)
            } else if (position > selectedEndPosition) {
                // Keep the playback position inside the selected range.
                playbackProgressSeekbar?.setMinStartValue(selectedEndPosition.toFloat())?.apply()
            } else if (position < selectedStartPosition) {
                playbackProgressSeekbar?.setMinStartValue(selectedStartPosition.toFloat())?.apply()
                // While paused only the thumb moves; the player is seeked to the start only during
                // playback.
                if (videoPlayer.playWhenReady) {
                    seekTo(selectedStartPosition)
                }
            }
        }
    }

    /**
     * Binds views and listeners, then loads media; the loading overlay is hidden at the end once
     * the setup has run.
     */
    private fun setupViews() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.trim_video)

        btnSave = findViewById(R.id.btn_save)
        btnSave?.setOnClickListener { v: View? ->
            trimVideo()
        }
        // Disables the save button while an ffmpeg run is active, so a second tap cannot start
        // another run on the same output.
        saving.observe(this) { isSaving ->
            btnSave?.isEnabled = !isSaving
        }

        playerView = findViewById(R.id.player_view_lib)
        imagePlayPause = findViewById(R.id.image_play_pause)
        durationSelectionSeekbar = findViewById(R.id.range_selection_seekbar)
        txtStartDuration = findViewById(R.id.txt_start_duration)
        txtEndDuration = findViewById(R.id.txt_end_duration)
        playbackProgressSeekbar = findViewById(R.id.playback_seekbar)

        imageViews = arrayOf(
            findViewById(R.id.image_one),
            findViewById(R.id.image_two),
            findViewById(R.id.image_three),
            findViewById(R.id.image_four),
            findViewById(R.id.image_five),
            findViewById(R.id.image_six),
            findViewById(R.id.image_seven),
            findViewById(R.id.image_eight)
        )

        initPlayer()
        setDataInView()
        loadingController.hideLoading()
    }

    /**
     * Cancels any queued tick before running one immediately, so repeated READY events never leave
     * two loops polling.
     */
    fun startProgress() {
        // One loop only: each READY, after every seek too, restarts it.
        stopRepeatingTask()
        updateSeekbar.run()
    }

    private fun stopRepeatingTask() {
        seekHandler.removeCallbacks(updateSeekbar)
    }

    /**
     * Pauses playback, shows the progress overlay and starts ffmpeg. Compression takes priority
     * over accurateCut, and the stream copy is used only when neither is set.
     */
    private fun trimVideo() {
        val outputPath = editingInfo.getOutputFilePath()

        Timber.d("outputPath: $outputPath")
        Timber.d("sourcePath: ${editingInfo.getInputFilePath()}")

        videoPlayer.playWhenReady = false
        saving.value = true
        loadingController.showLoading(
            R.string.progress_dialog_saving,
            false,
            0,
            100
        )

        val cmd = when {
            compressOption != null -> {
                getCompressionCmd()
            }

            trimVideoOptions.accurateCut -> {
                getAccurateCutCmd()
            }

            else -> {
                getDefaultCutCmd()
            }
        }

        // ffmpeg's progress runs over the output, so the selection's length (in ms) is the maximum.
        execFFmpegBinary(cmd, true, (selectedEndPosition - selectedStartPosition) * 1000)
    }

    /**
     * loadInput must come before setupViews, which reads editingInfo and trimVideoOptions to build
     * the views and player.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_trimmer)
        AndroidUtils.handleInsets(this, findViewById(R.id.toolbar))
        loadInput()
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released and the polling loop cancelled, so no tick reads a released
        // player.
        videoPlayer.release()
        stopRepeatingTask()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.playWhenReady = false
        // Drops a pending debounced seek so it does not fire while the activity is in the
        // background.
        seekToTask?.let { handler.removeCallbacks(it) }
    }

    companion object {
        private const val TAG = "VideoTrimmerActivity"
    }
}
