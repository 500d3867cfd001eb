package ads

import ads.nativead.NativeAdManager
import ads.network.AdNetwork
import adsconfig.AdConfig
import android.app.Activity
import android.app.Application
import com.telriro.premiumhelper.Preferences
import config.ConfigKeys
import config.Configuration
import debug.DebugDataManager
import debug.LogCategory
import kotlinx.coroutines.MainScope
import logging.Logger
import rewarded.RewardedAdCallback

/** Full-screen ads, and the native ads' manager. A purchase is not checked here: callers do that. */
class AdManager(
    application: Application,
    private val configuration: Configuration,
    private val preferences: Preferences,
    private val debugData: DebugDataManager,
) {
    internal val nativeAdManager by lazy { NativeAdManager(MainScope(), application, configuration, AdConfig()) }

    /**
     * Shows an interstitial unless one was shown less than PH_INTERSTITIAL_CAPPING_SECONDS ago; the
     * time of the last one is stored, so the cap holds across starts.
     */
    fun showInterstitialAd(activity: Activity, callback: InterstitialCallback) {
        val now = System.currentTimeMillis()
        if (now - preferences.interstitialCappingTimestamp < configuration[ConfigKeys.PH_INTERSTITIAL_CAPPING_SECONDS] * 1000) {
            Logger.debug("[AdManager] interstitial capped")
            return
        }
        preferences.interstitialCappingTimestamp = now
        AdNetwork.showInterstitial(activity)
        debugData.log(LogCategory.ADS, "Interstitial shown on " + activity.javaClass.simpleName)
    }

    fun showRewardedAd(activity: Activity, callback: RewardedAdCallback) {
        AdNetwork.showRewarded(activity)
        debugData.log(LogCategory.ADS, "Rewarded ad shown on " + activity.javaClass.simpleName)
    }
}
