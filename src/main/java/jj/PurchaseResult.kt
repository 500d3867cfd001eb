package jj

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/** The store's answer to a purchase flow: the bought items, each with the product's details. */
class PurchaseResult(val billingResult: BillingResult, val items: List<Item>?) {
    class Item(val purchase: Purchase?, val productDetails: ProductDetails?)
}
