/*
 * Settings item that opens subscription management. It is shown only to premium users, and only
 * when remote configuration enables it.
 */
package com.telriro.premiumhelper.ui.preferences.common

import android.content.Context
import android.util.AttributeSet
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.preferences.PremiumPreference
import config.ConfigKeys
import preferenceactions.ManageSubscriptionsAction

class ManageSubscriptionsPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    ) : PremiumPreference(context, attrs) {

    init {
        // Not gated by the helper's premium-only rule, because visibility is decided in
        // setPremiumEnabled instead.
        preferenceHelper.premiumOnly = false
        clickAction = ManageSubscriptionsAction(context)
    }

    override fun setPremiumEnabled(premium: Boolean) {
        val showManageSubscriptions = PremiumHelper.get().configuration[ConfigKeys.PH_SHOW_MANAGE_SUBSCRIPTIONS_SETTINGS_ITEM]
        // Hidden if either premium or the config flag is false.
        setVisible(premium && showManageSubscriptions)
    }
}
