package com.telriro.premiumhelper.ui.settings

import androidx.appcompat.app.AppCompatActivity
import com.google.android.ump.UserMessagingPlatform
import logging.Logger

/** The ad-consent (privacy options) form of the consent service. */
object ConsentDialog {
    @JvmStatic
    fun show(activity: AppCompatActivity) =
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { error -> error?.let { Logger.error(it.message) } }
}
