/*
 * Converts an incoming audio file to another container format and bit rate, then returns the new
 * file's path to the caller. onCreate reads and checks the EditingInfo from the launching intent
 * and resolves a display file name. setupViews then builds the toolbar, the format and quality
 * pickers, the loading overlay and the waveform fragment. Pressing convert copies the input into a
 * local temp file and runs AudioConverter on the background queue. Progress, success and failure
 * are each posted back to the UI thread, which either shows an error dialog or finishes with a
 * result intent.
 */
package com.lanleria.voice.changer.component.media.audio.editing.transform

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.component.media.audio.editing.EditingInfo
import com.lanleria.voice.changer.component.media.audio.editing.effect.ADAPTER_TYPE_AUDIO
import com.lanleria.voice.changer.component.media.audio.editing.effect.QualityAdapter
import com.lanleria.voice.changer.component.media.audio.playback.AudioViewFragment
import com.lanleria.voice.changer.component.media.common.LoadingViewHolder
import com.lanleria.voice.changer.data.repository.FileRepository
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.AppConstants
import com.lanleria.voice.changer.utils.FileUtil
import com.lanleria.voice.changer.utils.PhUtils
import converter.AudioConverter
import files.FileCopier
import java.io.File
import logging.Logger
import media.MediaInfo
import progress.ProgressListener

class AudioFormatConvertingActivity : BaseActivity() {
    private lateinit var fileName: String
    private lateinit var editingInfo: EditingInfo
    private lateinit var formatSpinner: Spinner
    private lateinit var qualitySpinner: Spinner
    private var loadingViewHolder: LoadingViewHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        editingInfo = EditingInfo.fromIntent(intent)
        // An invalid input returns before setContentView, so setupViews never runs and the
        // lateinit spinners and fileName stay unset; the error dialog's callback closes the
        // screen.
        if (!editingInfo.isInputValid()) {
            Logger.error("Input is invalid $editingInfo")
            AndroidUtils.showErrorDialog(this, R.string.error_unable_to_read_sound_file) { finish() }
            return
        }
        // Fall back to a timestamp-based name when the input name cannot be resolved
        fileName = MediaInfo.getFileName(this, editingInfo.asInputUri())
            ?: (System.currentTimeMillis().toString() + ".mp3")
        setContentView(R.layout.activity_audio_convert)
        AndroidUtils.handleInsets(this, findViewById<View>(R.id.toolbar))

        setupViews()
    }

    private fun setupViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = fileName

        // Initialize loading view holder
        val loadingContainer: View = findViewById(R.id.audio_convert_loading_container)
        loadingViewHolder = LoadingViewHolder(loadingContainer).apply {
            hideLoading()
        }

        // Setup for audio format
        formatSpinner = findViewById(R.id.format_spinner)
        val fileRepository: FileRepository = VoiceChangerApplication.injector.provideFileRepository()
        // This temp file is created only so its name's extension can be compared against the
        // offered formats; the copy made during conversion uses a separate temp file.
        val inputFile: File = fileRepository.createTempFile(fileName)
        // Filter out the current extension
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            SUPPORTED_EXTENSIONS.filterNot { FileUtil.getExtension(inputFile.name) == it })
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
        formatSpinner.setAdapter(adapter)
        // The current extension is filtered out, so index 0 is the first other format. For an
        // input named voice.mp3 the list is wav, aac, m4a, mp4, ogg, flac, and wav is preselected.
        formatSpinner.setSelection(0)

        // Set up spinner for quality
        qualitySpinner = findViewById(R.id.sound_quality_spinner)
        val bitRates = AppConstants.AUDIO_BIT_RATES.toList()
        val qualityAdapter = QualityAdapter(this, bitRates, null, ADAPTER_TYPE_AUDIO) { position: Int ->
            selectQuality(position)
        }
        qualitySpinner.setAdapter(qualityAdapter)
        // Index 1 is the default quality, and it is set on both the spinner and the adapter so the
        // two agree on the highlighted row.
        qualitySpinner.setSelection(1)
        qualityAdapter.setSelection(1)

        findViewById<View>(R.id.btn_convert).setOnClickListener { onConvertClicked() }

        showWaveformViewFragment()
    }

    private fun showWaveformViewFragment() {
        val fragment = AudioViewFragment.newInstance(editingInfo.asRecord())
        // Attach fragment to the layout container
        getSupportFragmentManager().beginTransaction().apply {
            replace(R.id.audio_view_container, fragment, "AudioViewFragment")
            commit()
        }
    }

    private fun selectQuality(position: Int) {
        with(AndroidUtils) { qualitySpinner.hideDropDown() }
        // Quality rows at index 3 and above are gated. Without an active purchase, the premium
        // offering is shown and the method returns before setSelection, leaving the previous
        // quality in place. Rows 0 to 2 are always selectable.
        if (position >= 3) {
            if (!PhUtils.hasActivePurchase()) {
                PhUtils.showPremiumOffering(this, "audio_format_quality")
                // Do not change spinner selection
                return
            }
        }
        qualitySpinner.setSelection(position)
    }

    fun onConvertClicked() {
        PhUtils.showHappyMomentOnNextActivity(this)
        convert()
    }

    private fun convert() {
        val audioFormat = formatSpinner.getSelectedItem() as String
        val audioQuality = qualitySpinner.getSelectedItem() as String
        // The output name keeps the input's base name but takes the chosen format as its
        // extension.
        val formattedFileName = FileUtil.removeFileExtension(fileName) + "." + audioFormat
        val inputUri = editingInfo.asInputUri()
        // Show progress dialog
        loadingViewHolder?.showLoading(R.string.progress_dialog_saving, false, 0, 100)
        // Copying and conversion run off the UI thread; every callback below posts its view work
        // back through runOnUiThread.
        VoiceChangerApplication.injector.runInBackgroundQueue {
            // Copy file from input uri to our local file
            try {
                val fileRepository: FileRepository = VoiceChangerApplication.injector.provideFileRepository()
                // The temp copy is named with the target extension even though its bytes are still
                // in the source format.
                val inputFile: File = fileRepository.createTempFile(formattedFileName)
                val inputStream = getContentResolver().openInputStream(inputUri)
                // A null stream from the content resolver throws here and lands in the catch
                // below, giving the same error dialog as a converter failure.
                FileCopier.copyToFile(inputFile, inputStream!!)

                // Build output file
                val outputFile: File = fileRepository.createMediaFile(formattedFileName)
                // The input's total duration is the denominator for the progress bar, while
                // onProgress supplies the processed duration as the numerator.
                val totalDuration = MediaInfo.getDuration(inputFile)
                val converter = AudioConverter()
                converter.inputFile = inputFile
                converter.outputFile = outputFile
                converter.outputQuality = audioQuality
                converter.listener = object : ProgressListener {
                    override fun onProgress(duration: Long) {
                        runOnUiThread {
                            loadingViewHolder?.updateProgress(
                                this@AudioFormatConvertingActivity.getString(R.string.processing),
                                duration,
                                totalDuration
                            )
                        }
                    }

                    override fun onSuccess() {
                        runOnUiThread { onConvertCompleted(outputFile) }
                    }

                    override fun onFailure(error: Exception) {
                        runOnUiThread { onConvertFailed(error) }
                    }
                }
                converter.convert()
            } catch (e: Exception) {
                runOnUiThread { onConvertFailed(e) }
            }
        }
    }

    fun onConvertFailed(error: Exception) {
        Logger.tag(TAG)
        Logger.logException(error)
        // A finishing activity is taken to mean the user left, so the error is only logged and no
        // dialog is shown on a closing screen.
        if (isFinishing) {
            Logger.tag(TAG)
            Logger.info("User canceled")
        } else {
            loadingViewHolder?.hideLoading()
            AndroidUtils.showErrorDialog(this, R.string.error_failed_to_convert)
        }
    }

    private fun onConvertCompleted(outputFile: File) {
        Logger.tag(TAG)
        Logger.debug("convertedFile $outputFile")
        // The output file is deleted when the screen is already closing, so no result is
        // delivered.
        if (isFinishing) {
            // User has left the screen, discard the result
            FileUtil.deleteFile(outputFile)
        } else {
            loadingViewHolder?.hideLoading()
            val resultIntent = Intent()
            // The output path is stored in editingInfo and then written into the result intent, so
            // the caller reads it back in the same EditingInfo form it sent.
            editingInfo.setOutputFilePath(outputFile.absolutePath)
            editingInfo.writeTo(resultIntent)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    companion object {
        private const val TAG = "AudioFormatConverting"

        /**
         * These are the target formats offered, in spinner order; the first one that differs from
         * the input's extension becomes the default.
         */
        private val SUPPORTED_EXTENSIONS = arrayOf(
            "wav",
            "mp3",
            "aac",
            "m4a",
            "mp4",
            "ogg",
            "flac"
        )
    }
}
