package com.telriro.premiumhelper

import android.content.Context
import android.content.SharedPreferences

/** The helper's stored state. */
class Preferences(context: Context) {
    @JvmField
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("premium_helper_data", Context.MODE_PRIVATE)

    /** The purchase state that Purchases stores from billing. */
    fun isPremium(): Boolean = sharedPreferences.getBoolean("has_active_purchase", false)

    internal fun setPremium(premium: Boolean) =
        sharedPreferences.edit().putBoolean("has_active_purchase", premium).apply()

    var isOnboardingComplete: Boolean
        get() = sharedPreferences.getBoolean("is_onboarding_complete", false)
        set(value) = sharedPreferences.edit().putBoolean("is_onboarding_complete", value).apply()

    /** "positive" or "negative" once the user answered the rate dialog, else null. */
    var rateUsResult: String?
        get() = sharedPreferences.getString("rate_us_result", null)
        set(value) = sharedPreferences.edit().putString("rate_us_result", value).apply()

    var interstitialCappingTimestamp: Long
        get() = sharedPreferences.getLong("interstitial_capping_timestamp", 0L)
        set(value) = sharedPreferences.edit().putLong("interstitial_capping_timestamp", value).apply()
}
