package com.telriro.premiumhelper

import android.content.Context

/** Opens the paywall for a source. */
class OfferingManager {
    fun showPremiumOffering(context: Context, source: String?): Unit =
        TODO("the paywall screen joins in issue 12")
}
