/*
 * Wraps the PremiumHelper singleton so screens can reach its ads, purchases, rating, sharing,
 * support, consent and settings features through one object with no state of its own. initialize
 * builds the configuration from the Application. Every other call fetches
 * PremiumHelper.getInstance() again and forwards to it or to one of its managers. Interstitials
 * are shown only when hasActivePurchase is false. The settings helpers turn a PHSettingsConfig
 * into a Bundle, used either as fragment arguments or as intent extras.
 */
package com.lanleria.voice.changer.utils

import ads.InterstitialCallback
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import com.lanleria.voice.changer.component.main.MainPagerActivity
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.telriro.premiumhelper.ui.settings.ConsentDialog
import com.telriro.premiumhelper.ui.settings.PHSettingsActivity
import com.telriro.premiumhelper.ui.settings.PHSettingsConfig
import com.telriro.premiumhelper.ui.settings.PHSettingsFragment
import rewarded.RewardedAdCallback
import timber.log.Timber

object PhUtils {
    fun initialize(application: Application) {
        // The configuration names the main screen; the rest are the builder's defaults.
        PremiumHelper.initialize(
            application, PremiumHelperConfiguration.Builder(application)
                .mainActivityClass(MainPagerActivity::class.java).build()
        )
    }

    fun shareMyApp(context: Context) {
        PremiumHelper.getInstance().shareManager.shareMyApp(context)
    }

    fun sendEmail(activity: Activity) {
        PremiumHelper.getInstance().supportHelper.sendEmail(activity)
    }

    fun showPrivacyPolicy(activity: Activity) {
        PremiumHelper.getInstance().showPrivacyPolicy(activity)
    }

    fun showTermsAndConditions(appCompatActivity: AppCompatActivity) {
        PremiumHelper.getInstance().showTermsAndConditions(appCompatActivity)
    }

    fun ignoreNextAppStart() {
        PremiumHelper.getInstance().ignoreNextAppStart()
    }

    /**
     * When no callback is given, a new RewardedAdCallback is built for each call. This path does
     * not check hasActivePurchase, unlike the interstitial entry points below.
     */
    fun showRewardedAd(
        activity: Activity, requestCallback: RewardedAdCallback = RewardedAdCallback()
    ) {
        PremiumHelper.getInstance().ads.showRewardedAd(activity, requestCallback)
    }

    @JvmStatic
    fun showInterstitialAd(activity: Activity) {
        Timber.d("InterstitialAd: showInterstitialAd(): Activity=%s", activity.javaClass.simpleName)
        // A user with an active purchase gets only the log line and no ad.
        if (!hasActivePurchase()) {
            showInterstitial(activity)
        }
    }

    @JvmStatic
    fun showInterstitialAdOnNextActivity(activity: Activity) {
        Timber.d(
            "InterstitialAd: showInterstitialAdOnNextActivity(): Activity=%s",
            activity.javaClass.simpleName
        )
        // Shown when the next activity comes to the front, as the name says.
        if (!hasActivePurchase()) {
            PremiumHelper.getInstance().showInterstitialAdOnNextActivity(activity)
        }
    }

    /**
     * Shows the ad without checking the purchase state. showInterstitialAd calls it only after
     * that check has passed.
     */
    fun showInterstitial(
        activity: Activity, requestCallback: InterstitialCallback = InterstitialCallback()
    ) {
        PremiumHelper.getInstance().ads.showInterstitialAd(activity, requestCallback)
    }

    /**
     * The default delay is 500.
     */
    fun onHappyMoment(appCompatActivity: AppCompatActivity, delay: Int = 500) {
        Timber.d("onHappyMoment: Activity=%s", appCompatActivity.javaClass.simpleName)
        // Named arguments forward the caller's delay unchanged.
        PremiumHelper.getInstance().onHappyMoment(activity = appCompatActivity, delay = delay)
    }

    /**
     * Uses the same default delay of 500 as onHappyMoment, but hands the moment to the helper to
     * run on the next activity.
     */
    fun showHappyMomentOnNextActivity(appCompatActivity: AppCompatActivity, delay: Int = 500) {
        PremiumHelper.getInstance().showHappyMomentOnNextActivity(appCompatActivity, delay)
    }

    fun showRateDialog(fm: FragmentManager) {
        PremiumHelper.getInstance().showRateDialog(fm)
    }

    /**
     * source may be null and is passed through as is. showSettingsNoAds below makes the same call
     * with a Context and a non-null source.
     */
    fun showPremiumOffering(activity: Activity, source: String? = null) {
        PremiumHelper.getInstance().offeringManager.showPremiumOffering(activity, source)
    }

    /**
     * Every builder option is left at its default. A default argument is evaluated on each call,
     * so each settings helper that relies on it gets a new config.
     */
    fun buildDefaultSettingsConfig(): PHSettingsConfig = PHSettingsConfig.Builder().build()

    fun sendAnalyticsEvent(eventName: String) {
        PremiumHelper.getInstance().analytics.sendCustomEvent(eventName)
    }

    fun isIntroComplete(): Boolean = PremiumHelper.getInstance().isIntroComplete

    fun Context.getPhSettingsFragment(
        config: PHSettingsConfig = buildDefaultSettingsConfig()
    ): PHSettingsFragment {
        PremiumHelper.getInstance()
        // The config travels as the fragment's arguments bundle, which the FragmentManager keeps
        // when it recreates the fragment.
        return PHSettingsFragment().apply { arguments = config.toBundle() }
    }

    fun getPhSettingsFragment(
        config: PHSettingsConfig = buildDefaultSettingsConfig()
    ): PHSettingsFragment {
        PremiumHelper.getInstance()
        return PHSettingsFragment().apply { arguments = config.toBundle() }
    }

    fun openPhSettings(
        context: Context, config: PHSettingsConfig = buildDefaultSettingsConfig()
    ) {
        PremiumHelper.getInstance()
        val intent = Intent(context, PHSettingsActivity::class.java)
        // The same bundle the fragment helpers store as arguments goes into the intent extras
        // here.
        intent.putExtras(config.toBundle())
        context.startActivity(intent)
    }

    fun setDayMode() {
        PremiumHelper.getInstance()
        // setDefaultNightMode applies to the whole app, and AppCompat recreates running activities
        // so they pick up the new mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    fun setNightMode() {
        PremiumHelper.getInstance()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    fun showSettingsNoAds(context: Context, source: String) {
        PremiumHelper.getInstance()
        PremiumHelper.getInstance().offeringManager.showPremiumOffering(context, source)
    }

    fun isPrivacyOptionsRequired(): Boolean {
        return PremiumHelper.getInstance().privacyOptions.isPrivacyOptionsRequired
    }

    fun showConsentDialog(activity: AppCompatActivity) {
        PremiumHelper.getInstance()
        ConsentDialog.show(activity)
    }

    /**
     * This result is the gate used by showInterstitialAd and showInterstitialAdOnNextActivity.
     */
    fun hasActivePurchase(): Boolean = PremiumHelper.getInstance().purchaseHandler.hasActivePurchase()
}
