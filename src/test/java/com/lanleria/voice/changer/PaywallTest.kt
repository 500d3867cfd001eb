/*
 * Drives the premium helper's screens under Robolectric against a fake store: the relaunch paywall
 * with a subscription and with a one-time offer, the onboarding paywall, price text size, the
 * helper's settings pages and its debug dialog. Each test registers store products and remote
 * config defaults. It then starts activities through Robolectric controllers and runs the main
 * looper with idle. It reads results from views, started intents and analytics lines logged under
 * the FirebaseAnalytics tag. Purchases, products and config live in process-wide singletons, so
 * setUp puts the yearly product and main_sku in place and tearDown clears all three.
 */
package com.lanleria.voice.changer

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.excellent.tools.voice.changer.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanleria.voice.changer.component.main.MainPagerActivity
import com.lanleria.voice.changer.utils.PhUtils
import com.telriro.premium.base.PremiumActivity
import com.telriro.premium.base.relaunch.RelaunchActivity
import com.telriro.premium.base.startLikePro.StartLikeProActivity
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.settings.PHSettingsActivity
import com.telriro.premiumhelper.ui.settings.PHSettingsFragment
import com.telriro.premiumhelper.ui.settings.secret.dialog.DebugModeDialog
import debug.DebugLogsAdapter
import host.PlayStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import relaunch.RelaunchResult
import relaunch.ScreenDelegate
import java.time.Duration

/** The paywall, onboarding and relaunch, the helper's settings and its debug dialog (J20, J21, J25, J26). */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val helper get() = PremiumHelper.getInstance()
    /**
     * The subscription every test sees: setUp gives it to the fake billing client and names it as
     * main_sku; it has one offer with one pricing phase in US dollars.
     */
    private val yearly = ProductDetails(
        "premium_1y_trial_7d", "subs", null,
        listOf(ProductDetails.SubscriptionOfferDetails(ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase("$9.99", 9_990_000, "USD"))))),
    )

    /**
     * Host screen that keeps the RelaunchResult it is given, so the first test can check when the
     * relaunch flow reports back to the app.
     */
    class HomeActivity : AppCompatActivity(), ScreenDelegate {
        var result: RelaunchResult? = null
        override fun onRelaunchComplete(result: RelaunchResult) {
            this.result = result
        }
    }

    @Before
    fun setUp() {
        BillingClient.setProductDetailsForTest(listOf(yearly))
        // main_sku tells the paywall which product to offer; config re-initializes PhUtils so the
        // value is read.
        config("main_sku" to yearly.productId)
    }

    @After
    fun tearDown() {
        // Purchases, products and config defaults outlive a test, so all three are emptied here;
        // the next setUp sets products and config again.
        PlayStore.setPurchases(emptyList())
        BillingClient.setProductDetailsForTest(emptyList())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    /**
     * Sets the defaults first, then re-initializes PhUtils, so the helper starts with these
     * values.
     */
    private fun config(vararg values: Pair<String, String>) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values.toMap())
        PhUtils.initialize(app)
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then; the default
     * 0 runs only what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun PremiumActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Counts logged analytics events by name; the trailing space stops a name from also counting
     * longer names that begin with it.
     */
    private fun events(name: String) = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.startsWith("$name ") }

    @Test
    fun offeringOpensThePaywallAndBuyingFollowsTheStore() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The offer name passed here comes back in the analytics line checked below.
        PhUtils.showPremiumOffering(home.get(), "custom_effects")
        val intent = shadowOf(home.get()).nextStartedActivity
        assertEquals(RelaunchActivity::class.java.name, intent.component!!.className)
        // Pausing the home screen lets the test show that the relaunch result reaches it only when
        // it resumes.
        home.pause()
        // Built from the started intent, so the paywall gets that intent's extras, including the
        // offer name.
        val paywall = Robolectric.buildActivity(RelaunchActivity::class.java, intent).setup().get()
        idle()
        assertEquals("Start like a Pro", paywall.text(R.id.tvTitle))
        assertEquals("7 days free, then $9.99 per year", paywall.text(R.id.tvPriceCurrent))
        assertEquals("Start free trial", paywall.text(R.id.btnCta))
        assertEquals(View.GONE, paywall.findViewById<View>(R.id.progress).visibility)
        // No store: the purchase fails, is logged, and the screen stays.
        paywall.findViewById<View>(R.id.btnCta).performClick()
        idle()
        // Exactly one failure event is logged, and the last analytics line carries the offer name
        // from the call above.
        assertEquals(1, events("Purchase_failed"))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").last().msg.contains("offer=custom_effects"))
        assertFalse(paywall.isFinishing || PhUtils.hasActivePurchase())
        // The fake store now holds the yearly product, so the same button ends in a purchase, an
        // active premium state and a finishing paywall.
        PlayStore.setPurchases(listOf(yearly.productId))
        paywall.findViewById<View>(R.id.btnCta).performClick()
        idle()
        assertEquals(1, events("Purchase_success"))
        assertTrue(paywall.isFinishing && PhUtils.hasActivePurchase())
        // The relaunch flow is over: the app's screen hears it when it is back.
        assertEquals(null, home.get().result)
        home.resume()
        assertNotNull(home.get().result)
    }

    @Test
    fun oneTimeOfferCountsDownFor24HoursFromItsFirstShowing() {
        val onetime = ProductDetails("premium_onetime", "inapp", ProductDetails.OneTimePurchaseOfferDetails("$4.99", 4_990_000, "USD"), null)
        BillingClient.setProductDetailsForTest(listOf(yearly, onetime))
        config("main_sku" to yearly.productId, "onetime_offer_sku" to onetime.productId)
        // No intent is passed here: with onetime_offer_sku set, the paywall shows the one-time
        // product instead of the subscription while the offer lasts.
        val controller = Robolectric.buildActivity(RelaunchActivity::class.java).setup()
        val paywall = controller.get()
        // One second after the first showing, the 24-hour count reads 23:59:59; the pattern
        // accepts any second from 50 to 59.
        idle(1000)
        assertEquals("Limited time offer", paywall.text(R.id.tvTitle))
        assertEquals("$4.99", paywall.text(R.id.tvPriceCurrent))
        val first = paywall.text(R.id.tvSubTitle)
        assertTrue(first, first.matches(Regex("23:59:5\\d")))
        // Its terms keep the terms and privacy links.
        val terms = paywall.findViewById<TextView>(R.id.tvTerms).text as Spanned
        assertEquals(2, terms.getSpans(0, terms.length, ClickableSpan::class.java).size)
        // Sixty more seconds take the count from 23:59:5x to 23:58:5x.
        idle(60_000)
        assertTrue(paywall.text(R.id.tvSubTitle).startsWith("23:58:5"))
        controller.pause().stop().destroy()
        // The deadline is kept: a day after the first showing the offer is gone.
        helper.preferences.sharedPreferences.edit().putLong("one_time_offer_start_time", System.currentTimeMillis() - 86_400_001L).apply()
        val later = Robolectric.buildActivity(RelaunchActivity::class.java).setup().get()
        idle()
        assertEquals("Start like a Pro", later.text(R.id.tvTitle))
        assertEquals("7 days free, then $9.99 per year", later.text(R.id.tvPriceCurrent))
    }

    @Test
    fun onboardingLinksOpenTheirPagesAndABuyerGoesToTheMainScreen() {
        val paywall = Robolectric.buildActivity(StartLikeProActivity::class.java).setup().get()
        idle()
        val terms = paywall.findViewById<TextView>(R.id.tvTerms)
        val links = (terms.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // Clicks each link span in turn and keeps the page it started, so the list follows the
        // spans' order in the text: terms first, then privacy.
        val pages = links.map { it.onClick(terms); shadowOf(paywall).nextStartedActivity.dataString }
        assertEquals(listOf("https://www.example.com/terms-and-conditions", "https://www.example.com/privacy-policy"), pages)
        // A purchase on the onboarding screen completes onboarding and hands over to the main
        // screen.
        PlayStore.setPurchases(listOf(yearly.productId))
        paywall.findViewById<View>(R.id.btnCta).performClick()
        idle()
        assertEquals(MainPagerActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        assertTrue(paywall.isFinishing && helper.preferences.isOnboardingComplete)
        assertEquals(1, events("Onboarding_complete"))
    }

    @Test
    fun pricesTakeTheThemesSizeOnADenseScreen() {
        // The xhdpi qualifier gives density 2, so at the default font scale each sp becomes two
        // pixels.
        RuntimeEnvironment.setQualifiers("+xhdpi")
        val paywall = Robolectric.buildActivity(StartLikeProActivity::class.java).setup().get()
        // The theme's 14sp at density 2.
        assertEquals(28f, paywall.findViewById<TextView>(R.id.tvPriceCurrent).textSize)
        assertEquals(28f, paywall.findViewById<TextView>(R.id.tvPriceOld).textSize)
    }

    /**
     * Starts PHSettingsActivity with the intent and returns its one fragment; single() throws if
     * the activity holds none or more than one.
     */
    private fun settings(intent: Intent) =
        Robolectric.buildActivity(PHSettingsActivity::class.java, intent).setup().get().let {
            it.supportFragmentManager.fragments.single() as PHSettingsFragment
        }

    @Test
    fun settingsSubScreenOpensOnItsOwnPage() {
        val settingsIntent = Intent(app, PHSettingsActivity::class.java).putExtras(PhUtils.buildDefaultSettingsConfig().toBundle())
        val root = settings(settingsIntent)
        // Without a purchase, the manage-subscriptions entry is hidden.
        assertFalse(root.findPreference<Preference>("ph_manage_subscriptions")!!.isVisible)
        // Opening a sub-screen starts a new settings activity whose root is the ph_legal screen,
        // rather than swapping fragments in place.
        root.findPreference<Preference>("ph_legal")!!.performClick()
        val legal = settings(shadowOf(root.requireActivity()).nextStartedActivity)
        assertEquals("ph_legal", legal.preferenceScreen.key)
        legal.findPreference<Preference>("ph_terms")!!.performClick()
        assertEquals("https://www.example.com/terms-and-conditions", shadowOf(legal.requireActivity()).nextStartedActivity.dataString)
        // A buyer sees and can open the store's subscriptions page.
        PlayStore.setPurchases(listOf(yearly.productId))
        // Re-initializes so the helper sees the new purchase before the root page is built again.
        PhUtils.initialize(app)
        val manage = settings(settingsIntent).findPreference<Preference>("ph_manage_subscriptions")!!
        assertTrue(manage.isVisible)
        manage.performClick()
        // The page opened is the store's subscriptions page with the app's package name appended.
        assertEquals("https://play.google.com/store/account/subscriptions?package=" + app.packageName,
            shadowOf(manage.context as AppCompatActivity).nextStartedActivity.dataString)
    }

    @Test
    fun debugDialogFiltersItsLogsByCategoryAndText() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Two analytics events and one interstitial fill the dialog's log with entries in two
        // categories.
        PhUtils.sendAnalyticsEvent("Rate_shown")
        PhUtils.sendAnalyticsEvent("Drawer_opened")
        PhUtils.showInterstitialAd(activity)
        // Attached as the activity's content with 0×0 params; show() must widen it to
        // MATCH_PARENT.
        val dialog = DebugModeDialog(activity, null)
        activity.setContentView(dialog, ViewGroup.LayoutParams(0, 0))
        dialog.show()
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.layoutParams.width)
        // Reads the messages the log list currently shows, newest first: Drawer_opened was sent
        // after Rate_shown and is listed above it.
        val shown = { (dialog.findViewById<RecyclerView>(R.id.logs_list).adapter as DebugLogsAdapter).items.map { it.message } }
        assertEquals(listOf("Drawer_opened {}", "Rate_shown {}"), shown())
        // The ads category shows only the interstitial line.
        dialog.findViewById<View>(R.id.btn_ads).performClick()
        assertEquals(listOf("Interstitial shown on AppCompatActivity"), shown())
        dialog.findViewById<View>(R.id.btn_analytic).performClick()
        dialog.findViewById<EditText>(R.id.edt_filter).setText("Rate")
        // The text filter waits. Right after typing, both analytics lines remain; only after 300
        // ms is the list cut to the line containing Rate.
        idle()
        assertEquals(2, shown().size)
        idle(300)
        assertEquals(listOf("Rate_shown {}"), shown())
        dialog.findViewById<View>(R.id.btn_clear_all).performClick()
        idle()
        assertEquals(emptyList<String>(), shown())
        // Collapsing hides the content and gives up the full width.
        dialog.findViewById<View>(R.id.collapse_expand_button).performClick()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.content).visibility)
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.layoutParams.width)
    }
}
