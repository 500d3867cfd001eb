/*
 * Shows a dialog that collects an export name, a media type, an audio format and bitrate, and a
 * video resolution, then passes them to the callback as ExportOptions when the export button is
 * pressed. onCreate fills the layout, and setupOptionViews builds the three spinners. The video
 * sizes come lazily from the source size, and a premium threshold index is worked out before the
 * video adapter is built. Quality picks go through handlers that may show a premium offering
 * instead of applying the choice. The media-type toggle sets exportMediaType, which is read only
 * at export time.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButtonToggleGroup
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.ADAPTER_TYPE_AUDIO
import com.lanleria.voice.changer.component.media.audio.editing.effect.ADAPTER_TYPE_VIDEO
import com.lanleria.voice.changer.component.media.audio.editing.effect.QualityAdapter
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.ExportOptions
import com.lanleria.voice.changer.data.model.MediaType
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.AppConstants
import com.lanleria.voice.changer.utils.PhUtils
import kotlin.math.roundToInt

/**
 * The owner activity must be set before the handlers or the export button run, because they use
 * ownerActivity!! and cast it to AppCompatActivity.
 */
class MediaExportOptionDialog(
    context: Context,
    private val onOptionsSelected: OnOptionsSelected,
    private val defaultName: String,
    private val hasVideoType: Boolean = false,
    private val defaultMediaType: MediaType = MediaType.AUDIO,
    private val defaultFormatIndex: Int = MP3_INDEX,
    private val defaultAudioQualityIndex: Int = AUDIO_128_INDEX,
    private val videoSize: Size? = null,
) : Dialog(context) {

    private var fileNameInput: EditText? = null
    /**
     * Only displayOptions changes this value, and only the export click reads it.
     */
    private var exportMediaType = MediaType.AUDIO

    private var audioContainer: View? = null
    private lateinit var audioFormatSpinner: Spinner
    private lateinit var audioQualitySpinner: Spinner

    private var videoContainer: View? = null
    private lateinit var videoQualitySpinner: Spinner

    /**
     * Computed once on first use. When videoSize is null it is an empty list.
     */
    private val outputVideoSizes by lazy(::buildOutputVideoSizes)
    private val audioBitRates = AppConstants.AUDIO_BIT_RATES.toList()
    /**
     * Stays null when no output height is above 720; otherwise it holds the largest index whose
     * height is above 720. Because the list is sorted tallest first, indices 0 through this value
     * are the premium entries.
     */
    private var premiumThresholdIndex: Int? = null

    interface OnOptionsSelected {
        fun onOptionsSelected(options: ExportOptions)
    }

    /**
     * Without an active purchase, picking position 3 or higher shows the offering and does not
     * apply the pick, so the spinner keeps its earlier value.
     */
    private fun handleAudioQualitySelection(position: Int) {
        with(AndroidUtils) { audioQualitySpinner.hideDropDown() }

        if (position >= 3 && !PhUtils.hasActivePurchase()) {
            PhUtils.showPremiumOffering(ownerActivity!!, "audio_quality")
        } else audioQualitySpinner.setSelection(position)
    }

    private fun handleVideoQualitySelection(position: Int) {
        with(AndroidUtils) { videoQualitySpinner.hideDropDown() }

        // Premium applies to positions at or below the threshold, which are the tallest sizes.
        if (premiumThresholdIndex != null && position <= premiumThresholdIndex!! && !PhUtils.hasActivePurchase()
        ) {
            PhUtils.showPremiumOffering(ownerActivity!!, "video_quality")
        } else videoQualitySpinner.setSelection(position)
    }

    private fun checkVideoQualityList() {
        // For example, heights [1080, 720, 480] give a threshold of 0, and [2160, 1080, 720] give
        // 1.
        outputVideoSizes.forEachIndexed { index, size ->
            if (size.height > 720) {
                if (premiumThresholdIndex != null) {
                    if (index > premiumThresholdIndex!!) premiumThresholdIndex = index
                } else premiumThresholdIndex = index
            }
        }
    }

    private fun buildOutputVideoSizes(): List<Size> {
        if (videoSize == null) return emptyList()

        // Keeps only the preset heights that do not exceed the source height.
        var outputHeights = AppConstants.VIDEO_QUALITIES.filter { videoSize.height >= it }.toMutableList()

        // Adds the source height itself so the original resolution can always be chosen.
        if (!outputHeights.contains(videoSize.height)) outputHeights.add(videoSize.height)
        if (outputHeights.isEmpty()) outputHeights = mutableListOf(360)

        // Sorts in descending order, so index 0 is the tallest size.
        outputHeights.sortWith { size1, size2 -> size2 - size1 }

        val aspectRatio = videoSize.width.toFloat() / videoSize.height.toFloat()

        // Each width is scaled to keep the source aspect ratio. For example, if a 1280×720 source
        // kept the heights 720 and 480, the sizes would be 1280×720 and 853×480, since 480 ×
        // 1.777… = 853.3, which rounds to 853.
        return outputHeights.map {
            Size((it * aspectRatio).roundToInt(), it)
        }
    }

    private fun displayOptions(type: MediaType) {
        exportMediaType = type

        // INVISIBLE, unlike GONE, keeps the hidden container's layout space.
        videoContainer?.visibility = if (type != MediaType.VIDEO) View.INVISIBLE
        else View.VISIBLE

        audioContainer?.visibility = if (type != MediaType.VIDEO) View.VISIBLE
        else View.INVISIBLE
    }

    private fun setupOptionViews() {
        audioContainer = findViewById(R.id.container_audio_options)
        videoContainer = findViewById(R.id.container_video_options)

        audioFormatSpinner = findViewById(R.id.format_spinner)
        val formatAdapter =
            ArrayAdapter(context, android.R.layout.simple_list_item_1, AppConstants.AUDIO_FORMATS).apply {
                setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
            }
        audioFormatSpinner.adapter = formatAdapter
        audioFormatSpinner.setSelection(defaultFormatIndex)

        audioQualitySpinner = findViewById(R.id.sound_quality_spinner)
        val audioBitrateAdapter =
            QualityAdapter(context, audioBitRates.map {
                "${it.toInt() / 1000} kbps"
            }, null, ADAPTER_TYPE_AUDIO, ::handleAudioQualitySelection)
        audioQualitySpinner.adapter = audioBitrateAdapter
        audioQualitySpinner.setSelection(defaultAudioQualityIndex)
        // The adapter is given the same index as the spinner, separately from it.
        audioBitrateAdapter.setSelection(defaultAudioQualityIndex)

        videoQualitySpinner = findViewById(R.id.video_quality_spinner)

        // Must run before the adapter below is built, because that adapter receives
        // premiumThresholdIndex.
        checkVideoQualityList()
        val dropdownVideoList =
            outputVideoSizes.map { "${it.width}×${it.height}" }
        val videoQualityAdapter = QualityAdapter(
            context,
            dropdownVideoList,
            premiumThresholdIndex,
            ADAPTER_TYPE_VIDEO,
            ::handleVideoQualitySelection
        )
        // Preselects the last entry, which is the smallest height.
        val selectedVideoSizeIndex = outputVideoSizes.size - 1
        videoQualitySpinner.adapter = videoQualityAdapter
        videoQualitySpinner.setSelection(selectedVideoSizeIndex)
        videoQualityAdapter.setSelection(selectedVideoSizeIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_export_media)

        fileNameInput = findViewById(R.id.txt_name)
        fileNameInput?.setText(defaultName)

        setupOptionViews()

        findViewById<View>(R.id.btn_export).setOnClickListener {
            // Closes the dialog before the callback runs.
            dismiss()

            PhUtils.showHappyMomentOnNextActivity(ownerActivity as AppCompatActivity)

            // Reads every value from the views at click time. Audio settings are included even
            // when video is chosen, and videoHeight is null when there are no video sizes.
            onOptionsSelected.onOptionsSelected(
                ExportOptions(
                    recommendName = fileNameInput?.text?.toString(),
                    mediaType = exportMediaType,
                    audioFormat = audioFormatSpinner.selectedItem as String,
                    audioBitRate = audioBitRates[audioQualitySpinner.selectedItemPosition],
                    videoHeight = if (outputVideoSizes.isNotEmpty())
                        outputVideoSizes[videoQualitySpinner.selectedItemPosition].height
                    else null
                )
            )
        }

        val mediaTypeGroup = findViewById<MaterialButtonToggleGroup>(R.id.media_type_group)
        // Without video support, the toggle is hidden and the audio options are forced.
        if (hasVideoType) {
            mediaTypeGroup.visibility = View.VISIBLE

            mediaTypeGroup.check(
                if (defaultMediaType == MediaType.VIDEO) R.id.option_video
                else R.id.option_audio
            )
            // Called directly because the listener is added only after the initial check, so that
            // check does not trigger it.
            displayOptions(defaultMediaType)
            // Fires on both check and uncheck, so it reads checkedButtonId to decide which options
            // to show.
            mediaTypeGroup.addOnButtonCheckedListener { _, _, _ ->
                if (mediaTypeGroup.checkedButtonId == R.id.option_video) {
                    displayOptions(MediaType.VIDEO)
                } else displayOptions(MediaType.AUDIO)
            }
        } else {
            mediaTypeGroup.visibility = View.GONE
            displayOptions(MediaType.AUDIO)
        }
    }

    companion object {
        /**
         * Default indexes for the bitrate list and the format list.
         */
        private const val AUDIO_128_INDEX = 1

        private const val MP3_INDEX = 1
    }
}
