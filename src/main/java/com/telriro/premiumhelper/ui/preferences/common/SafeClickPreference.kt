package com.telriro.premiumhelper.ui.preferences.common

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import preference.SafeClickRewardListener

/** Its click listener runs only for a click at least 1500 ms after the last one it let through. */
open class SafeClickPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
    @JvmField
    var lastClickTime = 0L

    override fun setOnPreferenceClickListener(listener: OnPreferenceClickListener?) =
        super.setOnPreferenceClickListener(listener?.let { SafeClickRewardListener(this, it) })
}
