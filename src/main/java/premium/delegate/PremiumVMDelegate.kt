/*
 * Drives the view-model side of a paywall screen. It publishes screen state and one-off navigation
 * events, starts purchases and finishes the onboarding or relaunch flow. A purchase runs as one
 * coroutine in the given scope: it launches billing, waits for the first purchase result and
 * reports it to analytics, and on success it calls finishOnboarding. finishOnboarding picks the
 * next screen from the entry point and premium status, then sends it through the events channel
 * for the UI to act on.
 */
package premium.delegate

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.premium.PremiumScreenEvent
import app.premium.PremiumScreenEvent.CloseScreen as CloseScreenEvent
import app.premium.PremiumScreenEvent.OpenNewScreen as OpenNewScreenEvent
import app.premium.PremiumScreenState
import com.singular.sdk.Singular
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.toto.TotoOffer
import config.ConfigKeys
import jj.BillingHelper
import jj.ProductOffer
import nk.ActivityUtils
import nk.PaywallType
import pk.ScreenMode
import logging.Logger
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class PremiumVMDelegate<SS>(
    private val scope: CoroutineScope,
    private val params: PremiumParams,
    private val premiumHelper: PremiumHelper = PremiumHelper.getInstance(),
    private val paywallType: PaywallType,
    private val layoutId: String?,
    private val screenMode: ScreenMode
) : ViewModelDelegate<SS> {
    private val configRepository = premiumHelper.configuration
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val _uiState = MutableStateFlow<PremiumScreenState<SS>>(PremiumScreenState.Initial)
    override val uiState: StateFlow<PremiumScreenState<SS>> = _uiState.asStateFlow()
    /**
     * The BUFFERED capacity lets non-suspending code send with trySend, and receiveAsFlow hands
     * each event to a single collector, so each navigation event is acted on once.
     */
    private val _events = Channel<PremiumScreenEvent>(Channel.BUFFERED)
    override val events: Flow<PremiumScreenEvent> = _events.receiveAsFlow()
    private val entryPoint: EntryPoint = params.entryPoint
    /**
     * The analytics offer label is always "onboarding" for START_LIKE_PRO; other entry points use
     * params.offer, or "relaunch" when it is null, so RELAUNCH with offer "promo" gives "promo".
     */
    private val offer: String =
        if (entryPoint == EntryPoint.START_LIKE_PRO) "onboarding" else params.offer ?: "relaunch"
    /**
     * Read by finishOnboarding to report whether the first offer was loaded; CopyOnWriteArrayList
     * allows reading while another thread writes.
     */
    private val pendingPurchases = CopyOnWriteArrayList<ProductOffer>()
    /**
     * Holds the current purchase coroutine so that purchase can refuse to start a second one while
     * it runs.
     */
    private var purchaseJob: Job? = null

    init {
        // Runs once per delegate, so the paywall-shown flag and its events are logged once per
        // START_LIKE_PRO screen instance.
        if (entryPoint == EntryPoint.START_LIKE_PRO) {
            // Record that the start-like-pro paywall was shown
            val totoResponse =
                premiumHelper.totoService.lastGetConfigResponse
            // With no stored config response or no info, both values are tracked as "not
            // available".
            val totoResponseCode = totoResponse?.info?.responseCode
            val totoLatency = totoResponse?.info?.responseTime
            premiumHelper.analytics.run {
                val sku: String =
                    premiumHelper.config.get(ConfigKeys.PH_MAIN_SKU)
                val isTimeout = premiumHelper.isDebug

                onboardingState.isPaywallShown = true
                onboardingState.logEvent("First_start_like_a_pro_shown", emptyMap())
                tracker.track(
                    name = "Onboarding",
                    params = mapOf(
                        "sku" to sku,
                        "timeout" to isTimeout.toString(),
                        "toto_response_code" to (totoResponseCode ?: "not available"),
                        "toto_latency" to (totoLatency ?: "not available")
                    )
                )
            }
        }
    }

    /**
     * canceled only adds the close-button event; the navigation below is the same either way.
     */
    fun finishOnboarding(canceled: Boolean = false) {
        val event = _events
        if (canceled) premiumHelper.analytics.tracker.track(
            name = "Purchase_close_button_clicked",
            params = mapOf(
                "offer" to offer,
                "paywall_type" to paywallType.value,
                "layout_id" to (layoutId ?: ""),
                "screen_mode" to screenMode.value
            )
        )
        when (params.entryPoint) {
            EntryPoint.START_LIKE_PRO -> {
                val preferences = premiumHelper.preferences
                val config = premiumHelper.config

                preferences.isOnboardingComplete = true
                // True only when the first pending offer is Loaded with non-null details; an empty
                // list gives false.
                val offerLoaded = pendingPurchases.firstOrNull()?.let {
                    it is ProductOffer.Loaded && it.details != null
                } ?: false
                val isPremiumUser = premiumHelper.isPremiumUser()

                // Premium users go to the main screen and everyone else to the intro screen; both
                // classes come from the configured activity provider and may be null.
                val intent = if (isPremiumUser) {
                    config.activityProvider.getMainActivityClass()
                } else {
                    config.activityProvider.getIntroActivityClass()
                }

                // With no activity class to open, the paywall screen is just closed.
                if (intent == null) {
                    event.trySend(CloseScreenEvent)
                } else {
                    premiumHelper.analytics.run {
                        // The intro flag is set here, before the summary below reads
                        // onboardingState.isIntroShown, so the finished event reports the intro as
                        // shown.
                        if (!isPremiumUser) {
                            onboardingState.isIntroShown = true
                            onboardingState.logEvent("First_intro_shown", emptyMap())
                            tracker.track("Intro_start")
                        }
                    }

                    event.trySend(
                        OpenNewScreenEvent(intent)
                    )
                }

                premiumHelper.analytics.run {

                    val sku: String =
                        premiumHelper.config.get(ConfigKeys.PH_MAIN_SKU)

                    val params = mapOf(
                        "intro_shown" to onboardingState.isIntroShown,
                        "paywall_shown" to onboardingState.isPaywallShown,
                        "consent_shown" to onboardingState.isConsentShown,
                        "splash_time_millis" to onboardingState.splashTimeMillis,
                        "toto_success" to onboardingState.isTotoSuccess
                    )

                    onboardingState.logEvent("First_onboarding_finished", params)
                    tracker.track(
                        name = "Onboarding_complete", params = mapOf(
                            "sku" to sku,
                            "offer_loaded" to offerLoaded
                        )
                    )
                }
            }

            // Relaunch observation starts before the screen closes; this entry point sends no
            // onboarding summary.
            EntryPoint.RELAUNCH -> {
                premiumHelper.relaunchHelper.startObserving()
                event.trySend(CloseScreenEvent)
            }
        }
    }

    /**
     * Tracks the start, then launches billing and handles only the first result that
     * purchaseResults emits while this job collects.
     */
    fun purchase(sku: ProductOffer, activity: Activity) {
        // A second tap while a purchase is in flight is ignored; once the job completes or is
        // cancelled, isActive is false and a new purchase can start.
        if (purchaseJob?.isActive == true) return
        premiumHelper.analytics.tracker.track(
            name = "Purchase_started",
            params = mapOf(
                "offer" to offer,
                "sku" to sku.sku,
                "paywall_type" to paywallType.value,
                "layout_id" to (layoutId ?: ""),
                "screen_mode" to screenMode.value,
            )
        )
        val activityProvider = premiumHelper.config.activityProvider
        // In debug mode, an offer with an empty SKU skips billing and goes straight to
        // finishOnboarding, with no success or failure event.
        if (activityProvider.isDebugMode() && sku.sku.isEmpty()) {
            finishOnboarding()
            return
        }
        val purchaseManager = premiumHelper.purchaseManager

        purchaseJob = scope.launch {
            // Set before billing starts, from whether the activity was opened as a relaunch.
            purchaseManager.offer =
                if (ActivityUtils.isRelaunch(activity)) TotoOffer.Relaunch else TotoOffer.Onboarding

            // Billing runs in the activity's lifecycle scope, so it is cancelled with the
            // activity, while this job waits on the result flow.
            if (activity is LifecycleOwner) {
                activity.lifecycleScope.launch {
                    purchaseManager.launchBillingFlow(activity, sku)
                }
            }

            // first() suspends until one result arrives and then stops collecting.
            val res = purchaseManager.purchaseResults.first()
            val billingResult = res.billingResult
            if (BillingHelper.isSuccess(billingResult)) {
                // The last purchased item supplies the order id; when there are no items, the id
                // is tracked as an empty string.
                val item = res.items?.lastOrNull()
                val orderId = item?.purchase?.orderId
                val analytics = premiumHelper.analytics
                analytics.tracker.track(
                    name = "Purchase_success",
                    params = mapOf(
                        "offer" to offer,
                        "sku" to sku.sku,
                        "orderId" to (orderId ?: ""),
                        "paywall_type" to paywallType.value,
                        "layout_id" to (layoutId ?: ""),
                        "screen_mode" to screenMode.value,
                    )
                )
                if (item != null) {
                    // Revenue is reported to Singular only when a singular manager exists and the
                    // item carries product details with a price.
                    if (analytics.singularManager != null) {
                        val details = item.productDetails
                        if (details != null) {
                            // Price of a one-time product, or of the first phase of the first subscription offer
                            val price = if (details.productType == "inapp") {
                                details.oneTimePurchaseOfferDetails?.let {
                                    it.priceCurrencyCode to it.priceAmountMicros
                                }
                            } else {
                                // A missing subscription offer or pricing phase gives null, and
                                // then no revenue is reported.
                                details.subscriptionOfferDetails?.firstOrNull()
                                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.let {
                                        it.priceCurrencyCode to it.priceAmountMicros
                                    }
                            }
                            if (price != null) {
                                // Prices come in micros, so 4990000 micros becomes 4.99 in the
                                // given currency code.
                                Singular.revenue(
                                    price.first,
                                    price.second / 1E06,
                                    item,
                                    mapOf("premium_helper_version" to "5.3.2")
                                )
                            }
                        }
                    } else {
                        Logger.d("[SingularManager] onPaidAdImpression() called. Singular disabled by configuration.")
                    }
                }
                // Only a successful result moves on; a failed or cancelled purchase is tracked
                // below and leaves the paywall open.
                finishOnboarding()
            } else {
                val errorCode = billingResult.responseCode
                // A null debug message is sent as an empty string, next to the numeric response
                // code.
                val errorMessage = billingResult.debugMessage.orEmpty()
                premiumHelper.analytics.tracker.track(
                    name = "Purchase_failed",
                    params = mapOf(
                        "offer" to offer,
                        "sku" to sku.sku,
                        "error_code" to errorCode,
                        "error_message" to errorMessage,
                        "paywall_type" to paywallType.value,
                        "layout_id" to (layoutId ?: ""),
                        "screen_mode" to screenMode.value,
                    )
                )
            }
        }
    }
}
