package com.telriro.premium.base

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.premium.LoadOffersJob
import app.premium.OneTimeOfferTimer
import app.premium.PremiumOfferFormatter
import app.premium.PremiumScreenState
import app.premium.PremiumStateUpdater
import app.premium.PremiumUiSuccess
import com.excellent.tools.voice.changer.R
import com.telriro.premiumhelper.PremiumHelper
import config.ConfigKeys
import jj.ProductOffer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nk.PaywallType
import offers.Offer
import pk.ScreenMode
import pricing.PriceFormatter
import premium.delegate.EntryPoint
import premium.delegate.PremiumParams
import premium.delegate.PremiumVMDelegate
import premium.delegate.ViewModelDelegate

/**
 * A paywall: loads the offers of the configured products and shows them; buys the first. The one-time
 * offer (the discounted product, for 24 hours from its first showing) runs outside onboarding while
 * remote config names a discounted product.
 */
abstract class PremiumViewModel(app: Application, handle: SavedStateHandle, entryPoint: EntryPoint) :
    AndroidViewModel(app), ViewModelDelegate<PremiumUiSuccess> {
    private val helper = PremiumHelper.getInstance()

    @JvmField
    val source: String? = handle["source"]

    val isStartLikeAPro = entryPoint == EntryPoint.START_LIKE_PRO

    /** Onboarding keeps to the main offer: the one-time offer's flag is the same one. */
    val isOldOffersMode = isStartLikeAPro

    val offerFormatter = PremiumOfferFormatter(app, PriceFormatter(app), helper.configuration)

    @JvmField
    val offersRepository = helper.purchases

    @JvmField
    var oneTimeOfferTimer: OneTimeOfferTimer? = null

    @JvmField
    val oneTimeOfferActive = MutableStateFlow(
        helper.configuration[ConfigKeys.DISCOUNT_OFFER].isNotEmpty() &&
            helper.preferences.sharedPreferences.getLong("one_time_offer_start_time", 0L)
                .let { it == 0L || it + 86400000L > System.currentTimeMillis() }
    )

    /** The one-time offer's remaining time, HH:MM:SS. */
    @JvmField
    val oneTimeOfferTime = MutableStateFlow<String?>(null)

    val timerText get() = oneTimeOfferTime

    private var offers = emptyList<Offer>()

    private val delegate = PremiumVMDelegate<PremiumUiSuccess>(
        viewModelScope,
        PremiumParams(entryPoint, source),
        paywallType = if (isStartLikeAPro) PaywallType.ONBOARDING else if (isOneTimeOfferAvailable()) PaywallType.ONE_TIME_OFFER else PaywallType.RELAUNCH,
        layoutId = app.resources.getResourceEntryName(layoutId()),
        screenMode = if (helper.configuration[ConfigKeys.PH_IS_PAYWALL_FULLSCREEN]) ScreenMode.FULLSCREEN else ScreenMode.DEFAULT,
    )

    override val uiState = MutableStateFlow<PremiumScreenState<PremiumUiSuccess>>(PremiumScreenState.Initial)

    override val events get() = delegate.events

    init {
        viewModelScope.launch {
            offers = offersRepository.load(getConfig(), source)
            LoadOffersJob(this@PremiumViewModel).run()
            uiState.value = runCatching { PremiumScreenState.Success(PremiumStateUpdater(this@PremiumViewModel, 0)(offers) as PremiumUiSuccess) }
                .getOrElse { PremiumScreenState.Error }
        }
    }

    fun layoutId() = R.layout.ph_premium_offering

    fun isOneTimeOfferAvailable() = oneTimeOfferActive.value

    fun isShowDiscounted() = isOneTimeOfferAvailable()

    /** The products to offer. */
    fun getConfig() = offerFormatter.getConfigValues(isShowDiscounted(), isOldOffersMode)

    /** The offers, first the main one, and buying one. */
    val purchaseManager = PurchaseManager()

    /** The close button: the entry point's end, as after a purchase but counted as a close. */
    fun close() = delegate.finishOnboarding(canceled = true)

    fun purchase(activity: Activity) {
        purchaseManager.offers.firstOrNull()?.let { purchaseManager.purchase(it, activity) }
    }

    inner class PurchaseManager {
        val offers: List<ProductOffer> get() = this@PremiumViewModel.offers.map { it as ProductOffer }

        fun purchase(offer: ProductOffer, activity: Activity) = delegate.purchase(offer, activity)
    }
}
