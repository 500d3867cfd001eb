package com.telriro.premiumhelper.configuration.appconfig

import android.content.Context
import com.excellent.tools.voice.changer.R

/** What the app tells the helper. The builder's defaults come from the app's resources. */
class PremiumHelperConfiguration(
    val privacyPolicyUrl: String,
    val termsAndConditionsUrl: String,
    val supportEmail: String,
) {
    class Builder(private val context: Context) {
        fun build() = PremiumHelperConfiguration(
            context.getString(R.string.ph_privacy_policy_url),
            context.getString(R.string.ph_terms_url),
            context.getString(R.string.ph_support_email),
        )
    }
}
