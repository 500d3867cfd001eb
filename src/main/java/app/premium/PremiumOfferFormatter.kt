/*
 * Turns the loaded offer list into the premium screen's UI state and picks the config values for
 * the offers. buildUiState treats the first offer as the main one and, only in discount mode, the
 * second offer as the old price. It then chooses a CTA string resource and formats the price.
 * getConfigValues uses the same discount-mode test to choose one or two config keys.
 */
package app.premium

import android.app.Application
import com.excellent.tools.voice.changer.R
import config.Configuration
import logging.Logger
import offers.Offer
import pricing.PriceFormatter
import pricing.SkuHelper
import config.ConfigKeys
import java.text.MessageFormat

class PremiumOfferFormatter(val app: Application, val priceFormatter: PriceFormatter, val configuration: Configuration) {

    fun buildUiState(offers: List<Offer>, isShowDiscounted: Boolean, isOldOffersMode: Boolean): PremiumUiSuccess {
        // An empty list fails here with a RuntimeException, so callers must pass at least one
        // offer.
        val main = offers.firstOrNull() ?: throw RuntimeException("Main Offer details not found")
        // Discount mode needs both flags, shown discounted and not in old-offers mode, and it
        // decides the badge, price and old price below.
        val useDiscount = isShowDiscounted && !isOldOffersMode

        // The trial length is encoded in the product id
        fun trialTypeOf(productId: String?): SkuHelper.TrialType = when {
            productId == null -> SkuHelper.TrialType.NONE
            // Substrings are matched in this order, so "sub_trial_7d" gives SEVEN_DAYS, and
            // "trial_30d" does not match "trial_3d" because a 0 follows the 3.
            productId.contains("trial_0d") -> SkuHelper.TrialType.NONE
            productId.contains("trial_3d") -> SkuHelper.TrialType.THREE_DAYS
            productId.contains("trial_7d") -> SkuHelper.TrialType.SEVEN_DAYS
            productId.contains("trial_30d") -> SkuHelper.TrialType.THIRTY_DAYS
            else -> SkuHelper.TrialType.NONE
        }

        val badgeTextRes = if (useDiscount) R.string.ph_get_special_price else {
            val sub = main as? Offer.Real
            when {
                // This reads as (Real with product details) or Debug, so an Empty offer or a Real
                // without details falls to the generic trial CTA.
                sub != null && sub.productDetails != null || main is Offer.Debug -> {
                    val trial = when (main) {
                        is Offer.Debug -> trialTypeOf(null)
                        is Offer.Empty -> SkuHelper.TrialType.NONE
                        is Offer.Real -> trialTypeOf(main.productDetails.productId)
                    }
                    // A Debug offer has no product id, so its trial is NONE and it always gets the
                    // plain premium CTA here.
                    if (trial != SkuHelper.TrialType.NONE) {
                        val promoText = app.getString(R.string.start_like_pro_text_trial)
                        // A non-blank start_like_pro_text_trial string wins, and only when it is
                        // blank does the config flag choose between a length-specific and a
                        // generic trial CTA.
                        if (promoText.isBlank()) {
                            val badgeFlag = ConfigKeys.PH_SHOW_TRIAL_ON_CTA
                            if (configuration.get(badgeFlag)) {
                                when (trial) {
                                    SkuHelper.TrialType.NONE -> R.string.ph_start_premium_cta
                                    SkuHelper.TrialType.THREE_DAYS -> R.string.ph_start_3_day_trial_cta
                                    SkuHelper.TrialType.SEVEN_DAYS -> R.string.ph_start_7_day_trial_cta
                                    SkuHelper.TrialType.THIRTY_DAYS -> R.string.ph_start_30_day_trial_cta
                                }
                            } else R.string.ph_start_trial_cta
                        } else R.string.start_like_pro_text_trial
                    } else R.string.ph_start_premium_cta
                }
                else -> R.string.ph_start_trial_cta
            }
        }
        val priceText = if (useDiscount) {
            when (main) {
                is Offer.Real -> main.productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                is Offer.Debug -> "$10"
                else -> null
            }
        } else {
            // The format is fixed at LONG, so Debug and Real prices go through the period and
            // trial pattern.
            val priceFormat = PriceFormatter.PriceFormat.LONG
            Logger.tag("PremiumHelper")
            Logger.log("Formatting SKU price for offer: $main")
            when (main) {
                is Offer.Debug -> if (priceFormat == PriceFormatter.PriceFormat.SHORT) {
                    "$10"
                } else {
                    MessageFormat.format(
                        priceFormatter.getPricePattern(SkuHelper.getPeriod(null), SkuHelper.getTrialType(null)),
                        "$10"
                    )
                }
                is Offer.Empty -> ""
                is Offer.Real -> {
                    // This takes the last pricing phase of the first subscription offer, which
                    // comes after any trial or intro phases, and any missing step yields an empty
                    // string.
                    val price = main.productDetails.subscriptionOfferDetails
                        ?.getOrNull(0)
                        ?.pricingPhases
                        ?.pricingPhaseList
                        ?.lastOrNull()
                        ?.formattedPrice
                    if (price != null) {
                        if (priceFormat != PriceFormatter.PriceFormat.SHORT) {
                            MessageFormat.format(
                                priceFormatter.getPricePattern(SkuHelper.getPeriod(main.sku), SkuHelper.getTrialType(main.sku)),
                                price
                            )
                        } else price
                    } else ""
                }
            }
        }
        val secondary = offers.getOrNull(1)
        // The second offer supplies the old price only in discount mode, and a missing or Empty
        // second offer leaves it null.
        val oldPriceText = if (useDiscount) {
            when (secondary) {
                is Offer.Real -> secondary.productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                is Offer.Debug -> "$10"
                else -> null
            }
        } else null
        // By position, isShowDiscounted fills isOneTimeOfferAvailable and isOldOffersMode fills
        // isStartLikeAPro.
        return PremiumUiSuccess(priceText, oldPriceText, isShowDiscounted, badgeTextRes, isOldOffersMode)
    }

    /**
     * Discount mode returns the DISCOUNT_OFFER and DISCOUNT_OLD_PRICE_OFFER values in that order,
     * otherwise only the MAIN_OFFER value, and the null second key is dropped before lookup.
     */
    fun getConfigValues(isShowDiscounted: Boolean, isOldOffersMode: Boolean): ArrayList<String> {
        val list = ArrayList<String>()
        arrayOf(
            if (isShowDiscounted && !isOldOffersMode) ConfigKeys.DISCOUNT_OFFER else ConfigKeys.MAIN_OFFER,
            if (isShowDiscounted && !isOldOffersMode) ConfigKeys.DISCOUNT_OLD_PRICE_OFFER else null
        ).filterNotNull().forEach { param -> list.add(configuration.get(param)) }
        return list
    }

}
