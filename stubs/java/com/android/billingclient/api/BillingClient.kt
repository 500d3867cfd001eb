/*
 * Stand-in for Google Play Billing (not served here, and there is no store to buy from): the store
 * holds no purchase for this app, so every query answers unpaid. Only test code may record purchases.
 */
package com.android.billingclient.api

class BillingClient {
    /** Hands the product ids the user owns to listener. */
    fun queryPurchases(listener: (List<String>) -> Unit) = listener(purchases)

    companion object {
        @Volatile
        private var purchases = emptyList<String>()

        /** For tests only: the products the store reports as bought. */
        @JvmStatic
        fun setPurchasesForTest(products: List<String>) {
            purchases = products
        }
    }
}
