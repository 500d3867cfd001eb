/*
 * Stand-in for Google Play Billing (not served here, and there is no store to buy from): the store
 * holds no purchase for this app, so every query answers unpaid and a purchase flow answers that
 * billing is unavailable. Only test code may record purchases (in `purchases`) and the products the
 * store offers.
 */
package com.android.billingclient.api

import android.app.Activity
import android.os.Handler
import android.os.Looper

class BillingClient {
    /** Hands the product ids the user owns to listener. */
    fun queryPurchases(listener: (List<String>) -> Unit) = listener(purchases)

    /** Hands the store's details of those of productIds it offers to listener. */
    fun queryProductDetails(productIds: List<String>, listener: (List<ProductDetails>) -> Unit) =
        listener(products.filter { it.productId in productIds })

    /** The store's purchase screen; its answer comes later on the main thread, as the store's does. */
    fun launchBillingFlow(activity: Activity, productId: String, listener: (BillingResult, List<Purchase>?) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            if (productId in purchases) listener(BillingResult(BillingResponseCode.OK, ""), listOf(Purchase(null)))
            else listener(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No store on this device"), null)
        }
    }

    object BillingResponseCode {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
    }

    companion object {
        @Volatile
        private var purchases = emptyList<String>()

        @Volatile
        private var products = emptyList<ProductDetails>()

        /** For tests only: the products the store offers. */
        @JvmStatic
        fun setProductDetailsForTest(details: List<ProductDetails>) {
            products = details
        }
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String)

class Purchase(val orderId: String?)

class ProductDetails(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)
    class SubscriptionOfferDetails(val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)
}
