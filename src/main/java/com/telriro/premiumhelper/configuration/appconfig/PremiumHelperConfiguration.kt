package com.telriro.premiumhelper.configuration.appconfig

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import com.excellent.tools.voice.changer.R

/** What the app tells the helper. The builder's defaults come from the app's resources. */
class PremiumHelperConfiguration(
    val privacyPolicyUrl: String,
    val termsAndConditionsUrl: String,
    val supportEmail: String,
    private val mainActivityClass: Class<out Activity>?,
    private val debugMode: Boolean,
) {
    /** The screen a user with a purchase goes to after onboarding. */
    fun getMainActivityClass() = mainActivityClass

    /** The app has no intro screen. */
    fun getIntroActivityClass(): Class<out Activity>? = null

    /** A debuggable build. */
    fun isDebugMode() = debugMode

    class Builder(private val context: Context) {
        private var mainActivityClass: Class<out Activity>? = null

        fun mainActivityClass(activityClass: Class<out Activity>) = apply { mainActivityClass = activityClass }

        fun build() = PremiumHelperConfiguration(
            context.getString(R.string.ph_privacy_policy_url),
            context.getString(R.string.ph_terms_url),
            context.getString(R.string.ph_support_email),
            mainActivityClass,
            context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
        )
    }
}
