package offers

import com.android.billingclient.api.ProductDetails
import jj.ProductOffer

/** A paywall offer: with the store's details, a debug build's sample price, or nothing to show. */
sealed interface Offer {
    class Real(val productDetails: ProductDetails, sku: String) : ProductOffer.Loaded(sku, productDetails), Offer
    class Debug(sku: String) : ProductOffer(sku), Offer
    class Empty(sku: String) : ProductOffer(sku), Offer
}
