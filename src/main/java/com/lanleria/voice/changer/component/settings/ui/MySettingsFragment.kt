/*
 * Builds the settings screen from the settings XML resource and fills five list preferences with
 * display titles paired, position by position, with the values that get stored. Titles come from
 * string resource arrays, except the naming titles, which are sample file names generated by
 * FileUtil. The reset button first asks for confirmation in a yes/no dialog. Only after that does
 * it clear stored settings through PrefsImpl and relaunch the host activity so the screen is
 * rebuilt from the cleared values.
 */
package com.lanleria.voice.changer.component.settings.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.FileUtil

class MySettingsFragment : PreferenceFragmentCompat() {
    /**
     * Titles are read lazily because resources is only usable once the fragment is attached; each
     * titles array must line up index by index with the values array declared beside it.
     */
    private val recordFormatTitles by lazy { resources.getStringArray(R.array.pref_record_format_titles) }
    private val recordFormatValues = arrayOf("m4a", "wav", "3gp")

    private val sampleRateTitles by lazy { resources.getStringArray(R.array.pref_sample_rate_titles) }
    private val sampleRateValues =
        arrayOf("8000", "16000", "22050", "32000", "44100", "48000")

    private val bitRateTitles by lazy { resources.getStringArray(R.array.pref_bit_rates_titles) }
    private val bitRateValues =
        arrayOf("48000", "96000", "128000", "192000", "256000")

    private val recChannelTitles by lazy { resources.getStringArray(R.array.pref_channel_count_title) }
    private val recChannelValues =
        arrayOf("2", "1")

    /**
     * Previews show what each naming scheme would produce, always with an .m4a extension whatever
     * format is selected; the order must match namingValues.
     */
    private val namingTitles by lazy {
        arrayOf(
            "${FileUtil.generateRecordNameCounted(1)}.m4a",
            "${FileUtil.generateRecordNameDateVariant()}.m4a",
            "${FileUtil.generateRecordNameDateUS()}.m4a",
            "${FileUtil.generateRecordNameDateISO8601()}.m4a",
            "${FileUtil.generateRecordNameMills()}.m4a",
        )
    }
    private val namingValues = arrayOf("record", "date", "date_us", "date_iso8601", "timestamp")


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)

        val namingPreference =
            findPreference<ListPreference?>(getString(R.string.pref_key_record_naming))
        // The safe call skips any preference whose key is missing from the inflated hierarchy.
        namingPreference?.apply {
            this.setDefaultValue("record")
            this.entryValues = namingValues
            this.entries = namingTitles
        }

        val recordFormatPreference =
            findPreference<ListPreference?>(getString(R.string.pref_key_recording_format))
        recordFormatPreference?.apply {
            this.setDefaultValue("wav")
            this.entries = recordFormatTitles
            this.entryValues = recordFormatValues
        }

        val sampleRatePreference =
            findPreference<ListPreference?>(getString(R.string.pref_key_sample_rate))
        sampleRatePreference?.apply {
            // ListPreference stores the selected entry value as a string, so the numeric options
            // are listed as text.
            this.setDefaultValue("44100")
            this.entries = sampleRateTitles
            this.entryValues = sampleRateValues
        }

        val bitRatePreference =
            findPreference<ListPreference?>(getString(R.string.pref_key_bitrate))
        bitRatePreference?.apply {
            this.setDefaultValue("128000")
            this.entries = bitRateTitles
            this.entryValues = bitRateValues
        }

        val channelCountPreference =
            findPreference<ListPreference?>(getString(R.string.pref_key_channel_count))
        channelCountPreference?.apply {
            this.setDefaultValue("2")
            this.entries = recChannelTitles
            this.entryValues = recChannelValues
        }

        // Looked up by a literal key rather than a string resource, so it has to match the key
        // written in the settings XML.
        val btnReset = findPreference<Preference?>("btn_reset")
        btnReset?.onPreferenceClickListener = onResetClicked()
    }

    private fun onResetClicked() =
        Preference.OnPreferenceClickListener {

            AndroidUtils.showDialogYesNo(
                requireContext(),
                R.drawable.ic_round_warning_24,
                getString(R.string.btn_reset_settings),
                getString(R.string.reset_message),
                ::confirmResetSettings
            )

            // Returning true marks the click as handled; the reset itself waits for the dialog's
            // confirm callback.
            true
        }

    /**
     * Called from the confirmation dialog set up in onResetClicked.
     */
    private fun confirmResetSettings(view: View?) {
        PrefsImpl.getInstance(context).resetSettings()

        // Restart the host activity so the reset values are shown
        val activity = requireActivity()
        // Using activity.javaClass relaunches whichever activity hosts this fragment, not a fixed
        // class.
        activity.finish()
        activity.startActivity(Intent(activity, activity.javaClass))

    }
}
