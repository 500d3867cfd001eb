package com.telriro.premiumhelper

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class PrivacyOptions(private val context: Context) {
    /** Whether the consent service asks the app to offer its privacy options (the ad-consent entry). */
    val isPrivacyOptionsRequired: Boolean
        get() = UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
}
