/*
 * Shows a summary of one media item (an icon chosen by MIME type, its name, and an info line of
 * size, format, sample rate and duration) and opens a playback bottom sheet when the play button
 * is tapped. The item travels as a parcelable in the arguments, is copied into a LiveData in
 * onCreate, and the observer registered in onViewCreated fills the views. The sample rate is read
 * on the main thread by opening the item's URI with MediaExtractor and reading the first track's
 * format.
 */
package com.lanleria.voice.changer.component.media.audio.playback

import android.annotation.SuppressLint
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.settings.dao.SettingsMapper
import com.lanleria.voice.changer.data.model.MediaItem
import format.DurationFormatter.formatDuration

class AudioViewFragment : Fragment() {

    private var icon: ImageView? = null
    private var txtInformation: TextView? = null
    private var txtName: TextView? = null

    private val record = MutableLiveData<MediaItem>()
    private val settingsMapper: SettingsMapper by lazy {
        VoiceChangerApplication.injector.provideSettingsMapper()
    }

    companion object {
        /**
         * Storing the item under "record" in the arguments, which onCreate reads back, lets the
         * framework recreate the fragment with the same item.
         */
        fun newInstance(record: MediaItem): AudioViewFragment {
            return AudioViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("record", record)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateInformation(
        view: TextView,
        format: String?,
        sampleRate: Int,
        size: Long,
        durationMillis: Long
    ) {
        // Parts are joined with ", " in the order size, format, sample rate, duration; a null MIME
        // type is passed on as an empty string.
        view.text = settingsMapper.formatSize(size) + ", "+
                settingsMapper.convertFormatsToString(format.orEmpty()) + ", "+
                settingsMapper.convertSampleRateToString(sampleRate) + ", "+
                formatDuration(durationMillis)
    }

    private fun playAudio() {
        // Does nothing when no item was supplied; otherwise shows the sheet as a child dialog,
        // with autoPlay left at its default of true.
        record.value?.let { record ->
            val bottomSheetDialog = PlaybackFragment.newInstance(record)
            bottomSheetDialog.show(childFragmentManager, "PlaybackFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        record.value = arguments?.getParcelable("record")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        txtInformation = view.findViewById(R.id.txt_info)
        txtName = view.findViewById(R.id.txt_name)
        icon = view.findViewById(R.id.icon)

        val context = requireContext()

        // A MIME type such as "video/mp4" gets the play-circle icon; any other type, including
        // null, gets the audio-track icon.
        record.observe(viewLifecycleOwner) { record ->
            @DrawableRes
            val trackIcon =
                if (record.mimeType?.startsWith("video") == true) R.drawable.ic_round_play_circle_outline_24
                else R.drawable.ic_round_audiotrack_24

            // Set the icon
            icon?.setBackgroundResource(trackIcon)

            txtName?.text = record.name

            val format = record.mimeType
            // -1 when the file has no tracks, 0 when it can't be read
            var extractor: MediaExtractor? = null
            // If track 0 has no sample-rate key, getInteger throws, and the catch turns that into
            // 0 as well.
            val sampleRate = try {
                extractor = MediaExtractor().apply {
                    setDataSource(context, record.uri, null)
                }

                if (extractor.trackCount > 0) {
                    extractor.getTrackFormat(0)
                        .getInteger(MediaFormat.KEY_SAMPLE_RATE)
                } else {
                    -1
                }
            } catch (e: Exception) {
                0
            } finally {
                // Runs on success and on failure; extractor is still null if the constructor
                // itself threw.
                extractor?.release()
            }

            // txtInformation is assigned earlier in onViewCreated, before this observer can run.
            updateInformation(txtInformation!!, format, sampleRate, record.size,  record.durationMillis)
        }

        // Play the audio
        view.findViewById<View>(R.id.btn_play).setOnClickListener {
            playAudio()
        }
    }
}
