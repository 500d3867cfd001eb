package com.telriro.premiumhelper

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.telriro.premiumhelper.toto.TotoOffer
import jj.BillingHelper
import jj.ProductOffer
import jj.PurchaseResult
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger
import offers.Offer

/** The purchase state: what billing last answered, kept in the preferences; and the purchase flow. */
class Purchases(@JvmField val preferences: Preferences, private val billing: BillingClient) {
    var offer: TotoOffer? = null

    /** The store's answer to each purchase flow. */
    val purchaseResults = MutableSharedFlow<PurchaseResult>(extraBufferCapacity = 1)

    fun hasActivePurchase(): Boolean = preferences.isPremium()

    fun getState(): Boolean = hasActivePurchase()

    fun refresh() = billing.queryPurchases { preferences.setPremium(it.isNotEmpty()) }

    fun launchBillingFlow(activity: Activity, offer: ProductOffer) =
        billing.launchBillingFlow(activity, offer.sku) { result, purchases ->
            if (BillingHelper.isSuccess(result)) refresh()
            purchaseResults.tryEmit(PurchaseResult(result, purchases?.map { PurchaseResult.Item(it, (offer as? ProductOffer.Loaded)?.details) }))
        }

    /** The store's details of skus, as paywall offers; a debug build shows a sample price for a product the store lacks. */
    fun load(skus: List<String>, source: String?): List<Offer> {
        Logger.d("Loading offers $skus for $source")
        var offers = emptyList<Offer>()
        billing.queryProductDetails(skus) { found ->
            offers = skus.map { sku ->
                found.find { it.productId == sku }?.let { Offer.Real(it, sku) }
                    ?: if (PremiumHelper.getInstance().isDebug) Offer.Debug(sku) else Offer.Empty(sku)
            }
        }
        return offers
    }
}
