/*
 * Builds native ad views and loads ads into them. createNativeAdView gets a view from the provider
 * and, for SHIMMER, wraps it in a shimmer layout. It pairs the view with a binder that switches
 * between loading and content states, hides it, then loads an ad. Loading throws for premium
 * users, a forbidden native ad type or a blank ad unit id; otherwise it passes the request to the
 * provider on the main dispatcher. The provider and the ad unit store are resolved once, when the
 * manager is built.
 */
package ads.nativead

import adprovider.NativeAdProvider
import ads.AdError
import ads.AdType
import adsconfig.AdConfig
import adunits.AdUnitIdResolver
import adunitstore.AdUnitStore
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.excellent.tools.voice.changer.R
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import config.Configuration

internal class NativeAdManager(
    phScope: CoroutineScope,
    private val application: Application,
    private val configuration: Configuration,
    private val adConfig: AdConfig,
) {

    private val providerFactory = AdProviderFactory(phScope, application, adConfig)

    private val adUnitResolver: AdUnitIdResolver = AdUnitIdResolver(configuration)

    private var adProvider: NativeAdProvider = providerFactory.createAdProvider(configuration)

    private var adUnitStore: AdUnitStore = adUnitResolver.resolve()

    private var lastLoadTimestamp = 0L

    suspend fun createNativeAdView(
        viewType: NativeAdSize,
        decorationType: DecorationType
    ): NativeAdViewHolder? {
        Logger.debug("[NativeAdManager] createNativeAdView: viewType=$viewType,decorationType=$decorationType")
        val view = adProvider.createView(viewType)
        val viewBinder = view.viewBinder
        val adView = when (decorationType) {
            DecorationType.NONE -> {
                val adBinder = PlainAdBinder(view.view)
                NativeAdViewHolder(view.view, viewBinder, adBinder)
            }

            DecorationType.SHIMMER -> {
                val inflater = LayoutInflater.from(view.view.context)
                // Inflated without a parent, so the wrapper becomes the root view that the holder
                // exposes.
                val shimmerView = inflater.inflate(
                    R.layout.ph_native_ad_shimmer_wrapper,
                    null
                ) as ViewGroup
                // Index 0 makes the ad view the wrapper's first child, ahead of the views inflated
                // from the shimmer layout.
                shimmerView.addView(view.view, 0)
                val adBinder = ShimmerAdBinder(view.view, shimmerView)
                NativeAdViewHolder(shimmerView, viewBinder, adBinder)
            }
        }
        // Starts hidden; the binders' showLoading and showContent set visibility later.
        adView.view.visibility = View.INVISIBLE
        return loadNativeAd(adView)
    }

    private suspend fun loadNativeAd(
        nativeAdView: NativeAdViewHolder
    ): NativeAdViewHolder? {
        Logger.debug("[NativeAdManager] loadNativeAd")
        // Each failed check throws a RuntimeException with the AdError message instead of
        // returning null, so callers must catch it.
        if (PremiumHelper.getInstance().preferences.isPremium()) {
            Logger.debug("[NativeAdManager] User is premium.")

            throw RuntimeException(AdError.PremiumUser.message)
        }
        val adType = AdType.NATIVE
        if (!configuration.isAdTypeAllowed(adType)) {
            Logger.debug("[NativeAdManager] Ad forbidden by app configuration param PH_ALLOWED_AD_TYPES")

            throw RuntimeException(AdError.AdTypeForbidden.message)
        }

        val adUnitId: String = adUnitStore.getNativeAdUnitId()

        if (adUnitId.isBlank()) {
            val error = AdError.MissingAdUnitId
            error.log("[NativeAdManager]", adType)

            throw RuntimeException(error.message)
        }
        // The provider's load runs on the main thread and receives a continuation bound to this
        // manager.
        return withContext(Dispatchers.Main) {
            adProvider.loadAd(adUnitId, nativeAdView, AdLoadContinuation(this@NativeAdManager))
        }
    }
}
