package com.telriro.premiumhelper.ui.preferences

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.telriro.premiumhelper.PremiumHelper

/**
 * A settings item of the helper. A premium-only one opens the paywall for a user without a purchase;
 * otherwise a click runs clickAction.
 */
open class PremiumPreference(context: Context, attrs: AttributeSet?) : Preference(context, attrs) {
    class PreferenceHelper {
        var premiumOnly = true
    }

    val preferenceHelper = PreferenceHelper()

    var clickAction: OnPreferenceClickListener? = null

    override fun onAttached() {
        super.onAttached()
        setPremiumEnabled(PremiumHelper.get().isPremiumUser())
    }

    /** Shows the item for the user's purchase state. */
    open fun setPremiumEnabled(premium: Boolean) {}

    override fun onClick() {
        if (preferenceHelper.premiumOnly && !PremiumHelper.get().isPremiumUser()) {
            PremiumHelper.get().offeringManager.showPremiumOffering(context, key)
        } else {
            clickAction?.onPreferenceClick(this)
        }
    }
}
