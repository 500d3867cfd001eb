package com.telriro.premiumhelper

import ads.AdManager
import ads.InterstitialCallback
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.ratedialog.RateDialogFragment
import app.ratedialog.RateTrigger
import com.android.billingclient.api.BillingClient
import com.telriro.premium.base.relaunch.RelaunchActivity
import com.telriro.premium.base.startLikePro.StartLikeProActivity
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import com.telriro.premiumhelper.toto.TotoService
import config.Configuration
import debug.DebugDataManager
import relaunch.RelaunchHelper
import relaunch.RelaunchResult
import relaunch.ScreenDelegate
import relaunch.doOnNextResumed
import core.Analytics
import logging.Logger

/**
 * The monetization helper: purchase state, ads, the rate dialog and the drawer actions. One instance,
 * made by initialize and reached through getInstance / get.
 */
class PremiumHelper private constructor(
    private val application: Application,
    appConfig: PremiumHelperConfiguration
) {
    @JvmField
    val preferences = Preferences(application)

    @JvmField
    val configuration = Configuration(appConfig)

    val config: Configuration get() = configuration

    /** The debug log that the debug-mode dialog shows. */
    val debugDataManager = DebugDataManager()

    val debugDataState get() = debugDataManager.state

    @JvmField
    val analytics = Analytics(application, debugDataManager)

    /** The one stored purchase state, refreshed from billing at each start. */
    @JvmField
    val purchases = Purchases(preferences, BillingClient())

    val purchaseHandler: Purchases get() = purchases

    val purchaseManager: Purchases get() = purchases

    val totoService = TotoService()

    val relaunchHelper = RelaunchHelper(application)

    val isDebug get() = configuration.appConfig.isDebugMode()

    @JvmField
    val ads = AdManager(application, configuration, preferences, debugDataManager)

    val offeringManager = OfferingManager()

    val shareManager = ShareManager(this)

    val supportHelper = SupportHelper(this)

    val privacyOptions = PrivacyOptions(application)

    val isIntroComplete: Boolean get() = preferences.isOnboardingComplete

    /** Set before the app opens an outside screen, so that coming back is not taken as a new start. */
    var isNextAppStartIgnored = false

    init {
        // At an app start that is not ignored, a user without a purchase gets onboarding until it is
        // complete, then the relaunch paywall; the app's screen hears when the flow is over.
        relaunchHelper.onAppStart { activity ->
            when {
                isNextAppStartIgnored || !activity.intent.getBooleanExtra("show_relaunch", true) -> isNextAppStartIgnored = false
                isPremiumUser() -> (activity as? ScreenDelegate)?.onRelaunchComplete(RelaunchResult()) ?: relaunchHelper.startObserving()
                isIntroComplete -> activity.startActivity(Intent(activity, RelaunchActivity::class.java))
                else -> relaunchHelper.startObserving().also { activity.startActivity(Intent(activity, StartLikeProActivity::class.java)) }
            }
        }
    }

    fun isPremiumUser(): Boolean = purchases.hasActivePurchase()

    fun ignoreNextAppStart() {
        isNextAppStartIgnored = true
    }

    fun showPrivacyPolicy(activity: Activity) = openUrl(activity, configuration.appConfig.privacyPolicyUrl)

    fun showTermsAndConditions(activity: Activity) = openUrl(activity, configuration.appConfig.termsAndConditionsUrl)

    fun showRateDialog(fm: FragmentManager) = RateDialogFragment.show(fm, null, null)

    /**
     * After delay ms: a user who has not rated yet gets the rate dialog; else one without a purchase
     * gets an interstitial (capped as usual).
     */
    fun onHappyMoment(activity: AppCompatActivity, delay: Int) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity.isFinishing || activity.isDestroyed) return@postDelayed
            if (preferences.rateUsResult == null) {
                RateDialogFragment.show(activity.supportFragmentManager, RateTrigger.FromHappyMoment.INSTANCE, "happy_moment")
            } else if (!purchases.hasActivePurchase()) {
                ads.showInterstitialAd(activity, InterstitialCallback())
            }
        }, delay.toLong())
    }

    fun showHappyMomentOnNextActivity(activity: AppCompatActivity, delay: Int) =
        doOnNextActivity(activity) { if (it is AppCompatActivity) onHappyMoment(it, delay) }

    fun showInterstitialAdOnNextActivity(activity: Activity) =
        doOnNextActivity(activity) { ads.showInterstitialAd(it, InterstitialCallback()) }

    /** Runs action once, on the first activity other than current that comes to the front. */
    private fun doOnNextActivity(current: Activity, action: (Activity) -> Unit) =
        application.doOnNextResumed({ it !== current }, action)

    internal fun storeUrl(context: Context) = "https://play.google.com/store/apps/details?id=" + context.packageName

    fun openUrl(context: Context, url: String) = startOutside(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** Opens a screen of another app; returning from it is no new app start. */
    internal fun startOutside(context: Context, intent: Intent) {
        ignoreNextAppStart()
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.error(e)
        }
    }

    companion object {
        private var instance: PremiumHelper? = null

        fun initialize(application: Application, configuration: PremiumHelperConfiguration) {
            instance = PremiumHelper(application, configuration).also { it.purchases.refresh() }
        }

        fun getInstance(): PremiumHelper =
            instance ?: throw IllegalStateException("PremiumHelper.initialize was not called")

        fun get(): PremiumHelper = getInstance()
    }
}
