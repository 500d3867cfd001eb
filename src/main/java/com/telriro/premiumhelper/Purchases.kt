package com.telriro.premiumhelper

import com.android.billingclient.api.BillingClient

/** The purchase state: what billing last answered, kept in the preferences. */
class Purchases(@JvmField val preferences: Preferences, private val billing: BillingClient) {
    fun hasActivePurchase(): Boolean = preferences.isPremium()

    fun getState(): Boolean = hasActivePurchase()

    fun refresh() = billing.queryPurchases { preferences.setPremium(it.isNotEmpty()) }
}
