package com.telriro.premiumhelper.ui.preferences.common

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import preference.OpenSettingsListener

/** Opens the helper's settings page, or its sub-screen [screen] when one is set. */
class OpenSettingsPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
    @JvmField
    var screen: String? = null

    init {
        onPreferenceClickListener = OpenSettingsListener(this, context)
    }
}
