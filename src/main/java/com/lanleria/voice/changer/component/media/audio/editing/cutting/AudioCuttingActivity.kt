/*
 * Lets the user pick a start and an end on a range seekbar over an audio file, then cuts that span
 * into a new file with ffmpeg. onCreate first turns the input into a readable file and measures
 * its duration. If that fails it shows an error and ends before building any views. The seekbar
 * listener keeps selectedStartPosition and selectedEndPosition, which cut reads when save is
 * tapped. ffmpeg's callbacks return through runOnUiThread, where progress updates the loading view
 * and success or failure either returns the result or shows an error.
 */
package com.lanleria.voice.changer.component.media.audio.editing.cutting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.component.base.showError
import com.lanleria.voice.changer.component.media.audio.editing.EditingInfo
import com.lanleria.voice.changer.component.media.common.LoadingViewHolder
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.TrimmerUtils
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.FileUtil
import ffmpeg.FFmpegRunner
import java.io.File
import logging.Logger
import media.MediaInfo
import progress.ProgressListener

/**
 * Cuts a range of an audio file (inputFile, or inputUri) into outputFile with ffmpeg and returns the
 * EditingInfo with RESULT_OK. Positions are in ms.
 */
class AudioCuttingActivity : BaseActivity() {
    /**
     * Read from the launching intent; it gives the input uri or file and the output file, and is
     * written back into the result intent.
     */
    private lateinit var editingInfo: EditingInfo
    /**
     * Assigned only after the copy finishes, so a failed copy leaves it unset; the duration is
     * then 0 and the screen ends before cut can read it.
     */
    private lateinit var inputFile: File
    private lateinit var loadingViewHolder: LoadingViewHolder
    /**
     * Both are in ms and set only by the seekbar listener; cut takes their difference as the
     * length.
     */
    private var selectedStartPosition = 0L
    private var selectedEndPosition = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        editingInfo = EditingInfo.fromIntent(intent)
        // The display name becomes the toolbar title and the name of the cache copy; a null name
        // falls back to "audio".
        val fileName = MediaInfo.getFileName(this, editingInfo.asInputUri())
        // ffmpeg reads a path, so a content uri is copied to a file first.
        val duration = try {
            inputFile = editingInfo.asInputFile() ?: File(cacheDir, fileName ?: "audio").also { file ->
                contentResolver.openInputStream(editingInfo.asInputUri())!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            MediaInfo.getDuration(inputFile)
        } catch (e: Exception) {
            Logger.logException(e)
            0L
        }
        // A missing or unreadable input, or one with no length, ends here with finish passed to
        // the error, before any layout is set.
        if (duration <= 0) {
            Logger.error("Input is invalid $editingInfo")
            showError(R.string.error_unable_to_read_sound_file) { finish() }
            return
        }
        setContentView(R.layout.activity_audio_cutting)
        AndroidUtils.handleInsets(this, findViewById(R.id.toolbar))
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = fileName

        loadingViewHolder = LoadingViewHolder(findViewById(R.id.audio_cut_loading_container))
        findViewById<View>(R.id.btn_save).setOnClickListener { cut() }
        val txtStartDuration = findViewById<TextView>(R.id.txt_start_duration)
        val txtEndDuration = findViewById<TextView>(R.id.txt_end_duration)
        findViewById<CrystalRangeSeekbar>(R.id.range_selection_seekbar).apply {
            setOnRangeSeekbarChangeListener { minValue, maxValue ->
                selectedStartPosition = minValue.toLong()
                selectedEndPosition = maxValue.toLong()
                txtStartDuration.text = TrimmerUtils.formatSeconds(selectedStartPosition / 1000)
                txtEndDuration.text = TrimmerUtils.formatSeconds(selectedEndPosition / 1000)
            }
            // At least 0.1 s stays selected; apply selects the whole file.
            setMaxValue(duration.toFloat()).setMaxStartValue(duration.toFloat()).setGap(100f).apply()
        }
    }

    private fun cut() {
        // With no output file in the EditingInfo, save does nothing.
        val outputFile = editingInfo.asOutputFile() ?: return
        // ffmpeg takes a start and a length, not an end; e.g. start 2000 and end 5500 give -ss
        // 2000ms -t 3500ms.
        val length = selectedEndPosition - selectedStartPosition
        loadingViewHolder.showLoading(R.string.progress_dialog_saving, false, 0, 100)
        // -y overwrites an existing output, and -vn drops any video stream so that only audio is
        // written.
        FFmpegRunner.run(
            arrayOf("-y", "-i", inputFile.absolutePath, "-ss", "${selectedStartPosition}ms", "-t", "${length}ms", "-vn", outputFile.absolutePath),
            object : ProgressListener {
                override fun onProgress(duration: Long) {
                    runOnUiThread {
                        // The reported value is set against the cut's length, both as floats, for
                        // the progress display.
                        loadingViewHolder.updateProgress(getString(R.string.progress_dialog_saving), duration.toFloat(), length.toFloat())
                    }
                }

                override fun onSuccess() {
                    runOnUiThread {
                        if (isFinishing) {
                            // The user has left the screen: the result is dropped.
                            FileUtil.deleteFile(outputFile)
                        } else {
                            // The result carries the same EditingInfo, whose output file now holds
                            // the cut.
                            setResult(RESULT_OK, Intent().also { editingInfo.writeTo(it) })
                            finish()
                        }
                    }
                }

                override fun onFailure(error: Exception) {
                    Logger.logException(error)
                    runOnUiThread {
                        // The loading view is hidden even when the screen is finishing, but the
                        // error is shown only while it is not.
                        loadingViewHolder.hideLoading()
                        if (!isFinishing) showError(R.string.error_failed_to_trim)
                    }
                }
            }
        )
    }
}
