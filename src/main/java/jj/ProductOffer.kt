package jj

import com.android.billingclient.api.ProductDetails

/** A product the paywall can buy; Loaded once the store gave its details. */
open class ProductOffer(val sku: String) {
    open class Loaded(sku: String, val details: ProductDetails?) : ProductOffer(sku)
}
