/*
 * Builds the settings page from the ph_settings XML, rooted at the sub-screen key found in its
 * arguments. Each nested screen opens as a new PHSettingsActivity rather than in place, so the
 * back button returns to the parent page.
 */
package com.telriro.premiumhelper.ui.settings

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.excellent.tools.voice.changer.R
import preference.TermsAndConditionsClickListener

/** The helper's settings page; its arguments are a PHSettingsConfig bundle. A sub-screen opens on its own page. */
class PHSettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // A null key, from missing arguments or no screen entry, inflates the whole page; a key
        // inflates only that nested screen.
        setPreferencesFromResource(R.xml.ph_settings, arguments?.getString(PHSettingsConfig.SCREEN))
        findPreference<Preference>("ph_terms")?.onPreferenceClickListener = TermsAndConditionsClickListener(requireActivity())
    }

    override fun onNavigateToScreen(preferenceScreen: PreferenceScreen) {
        // The nested screen's key goes out as the new activity's extras, and that activity hands
        // them back here as arguments.
        startActivity(Intent(requireContext(), PHSettingsActivity::class.java).putExtras(PHSettingsConfig(preferenceScreen.key).toBundle()))
    }
}
