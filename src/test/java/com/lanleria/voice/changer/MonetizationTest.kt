/*
 * Checks the monetization helper as the app reaches it through PhUtils: purchases, interstitial
 * capping, rewarded and native ads, the rate dialog, drawer actions, settings items and permission
 * requests. Tests set the store's purchases through PlayStore and call PhUtils.initialize so that
 * the helper reads them again, and they change its behaviour through FirebaseRemoteConfig
 * defaults. Ads are counted by log lines under the AdNetwork tag. tearDown clears purchases and
 * remote config defaults so that one test's settings do not carry into the next.
 */
package com.lanleria.voice.changer

import ads.nativead.DecorationType
import ads.nativead.NativeAdSize
import ads.nativead.NativeAdViewHolder
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.ratedialog.RateDialogFragment
import com.excellent.tools.voice.changer.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanleria.voice.changer.utils.PhUtils
import com.lanleria.voice.changer.utils.getRecordAudioPermissionRequester
import com.lanleria.voice.changer.utils.requestPermission
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.preferences.common.OpenSettingsPreference
import com.telriro.premiumhelper.ui.preferences.common.SafeClickPreference
import com.telriro.premiumhelper.ui.settings.PHSettingsActivity
import com.telriro.premiumhelper.ui.settings.PHSettingsConfig
import host.PlayStore
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The monetization helper through PhUtils: purchase state, ads, rate dialog, drawer actions, permissions (J20, J22-J24). */
@RunWith(RobolectricTestRunner::class)
class MonetizationTest {
    /**
     * Getters, so that each access reads the current application and helper instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val helper get() = PremiumHelper.getInstance()

    @After
    fun tearDown() {
        PlayStore.setPurchases(emptyList())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
    }

    /**
     * Each call creates and resumes another AppCompatActivity; the on-next-activity tests use such
     * a call as the next activity.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * idleFor runs the main-looper tasks due within the given time and advances the clock; 0 runs
     * only the tasks due now.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Each shown ad writes one line under the AdNetwork tag, so the number of lines is the number
     * of ads shown in this test.
     */
    private fun adsShown() = ShadowLog.getLogsForTag("AdNetwork").size

    /**
     * A purchase needs two steps: the store reports the product, then initialize makes the helper
     * read it.
     */
    private fun buy() {
        PlayStore.setPurchases(listOf("premium"))
        PhUtils.initialize(app)
    }

    @Test
    fun purchaseStateFollowsBillingInEveryForm() {
        assertFalse(PhUtils.hasActivePurchase())
        buy()
        assertTrue(PhUtils.hasActivePurchase())
        // The stored preference, the helper's flag and the purchases' state must all agree.
        assertTrue(helper.preferences.isPremium() && helper.isPremiumUser() && helper.purchases.getState())
        // A purchase the store no longer reports (refund, expiry) is gone at the next start.
        PlayStore.setPurchases(emptyList())
        PhUtils.initialize(app)
        assertFalse(PhUtils.hasActivePurchase() || helper.preferences.isPremium())
    }

    @Test
    fun interstitialIsTimeCappedAcrossStartsAndSkippedForBuyers() {
        val activity = activity()
        PhUtils.showInterstitialAd(activity)
        assertEquals(1, adsShown())
        // Showing the ad stores its time, and the cap for the next calls is measured from it.
        assertTrue(helper.preferences.interstitialCappingTimestamp > 0)
        // The stored time holds across starts; 31 s later the 30 s cap is over.
        PhUtils.initialize(app)
        PhUtils.showInterstitialAd(activity)
        assertEquals(1, adsShown())
        // Moving the stored time 31 s into the past puts it beyond the 30 s cap, so the next ad
        // shows and the count becomes 2.
        helper.preferences.interstitialCappingTimestamp -= 31_000
        PhUtils.showInterstitialAd(activity)
        assertEquals(2, adsShown())
        // The cap comes from remote config when it has a value.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("interstitial_capping_seconds" to "0"))
        PhUtils.showInterstitialAd(activity)
        assertEquals(3, adsShown())
        // After the purchase, neither call nor the new activity shows an ad, and the count stays
        // at 3.
        buy()
        PhUtils.showInterstitialAd(activity)
        PhUtils.showInterstitialAdOnNextActivity(activity)
        activity()
        assertEquals(3, adsShown())
    }

    @Test
    fun interstitialOnNextActivityWaitsForTheNextActivity() {
        val first = activity()
        // The request is only recorded; the ad appears when another activity is created, and its
        // log line ends with that activity's class name.
        PhUtils.showInterstitialAdOnNextActivity(first)
        assertEquals(0, adsShown())
        val second = activity()
        assertTrue(ShadowLog.getLogsForTag("AdNetwork").single().msg.endsWith(second.javaClass.simpleName))
    }

    @Test
    fun rewardedAdShows() {
        PhUtils.showRewardedAd(activity())
        // single requires exactly one ad line, and it must be marked as rewarded.
        assertTrue(ShadowLog.getLogsForTag("AdNetwork").single().msg.startsWith("rewarded"))
    }

    @Test
    fun nativeAdLoadsFromTheConfiguredProviderUnlessBlockedByTheRules() {
        // The provider loads on the main thread: run it there and let the main looper work.
        val load = { decoration: DecorationType ->
            var result: Result<NativeAdViewHolder?>? = null
            MainScope().launch { result = runCatching { helper.ads.nativeAdManager.createNativeAdView(NativeAdSize.MEDIUM, decoration) } }
            idle()
            result!!
        }
        val error = { load(DecorationType.NONE).exceptionOrNull()?.message }
        // Without a native ad unit id in remote config, the load fails before any provider is
        // asked.
        assertEquals("No ad unit id for this ad type", error())
        // With a unit id and a provider in remote config, initialize picks them up, and the loaded
        // content names both.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("native_ad_unit_id" to "unit-1", "ads_provider" to "AppLovin"))
        PhUtils.initialize(app)
        val holder = load(DecorationType.SHIMMER).getOrThrow()!!
        assertEquals(View.VISIBLE, holder.view.visibility)
        val content = holder.view.findViewById<TextView>(R.id.native_ad_content)
        assertEquals("AppLovin ad unit-1", content.text.toString())
        // The shimmer placeholder is hidden once the ad content is in place.
        assertEquals(View.GONE, holder.view.findViewById<View>(R.id.native_ad_shimmer).visibility)
        // Allowing only banner ads blocks native ads even though a unit id is set.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("native_ad_unit_id" to "unit-1", "allowed_ad_types" to "banner"))
        PhUtils.initialize(app)
        assertEquals("This ad type is not allowed by the configuration", error())
        buy()
        // With a purchase the buyer message appears although the type rule still applies, so the
        // purchase check comes first.
        assertEquals("No ads for a user with a purchase", error())
    }

    /**
     * The dialog under its tag, or null once it has been dismissed.
     */
    private fun rateDialog(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("RATE_DIALOG") as RateDialogFragment?

    @Test
    fun rateDialogStarsDecideTheButtonsAndRatePositiveOpensTheStore() {
        val activity = activity()
        PhUtils.showRateDialog(activity.supportFragmentManager)
        idle()
        val dialog = rateDialog(activity)!!
        // Opened directly, with no source given, the dialog records the source "unknown".
        assertEquals("unknown", dialog.viewModel.rateSource)
        val view = dialog.requireView()
        val feedback = view.findViewById<View>(R.id.btn_feedback)
        val rate = view.findViewById<View>(R.id.btn_rate)
        // Before any star is picked, neither button is shown.
        assertFalse(feedback.isShown || rate.isShown)
        // Stars are clicked out of order: each click sets the rating to that star, star1 is always
        // selected, and star3 only for ratings of 3 or more.
        for ((star, rating) in listOf(R.id.star3 to 3, R.id.star1 to 1, R.id.star4 to 4, R.id.star2 to 2)) {
            view.findViewById<View>(star).performClick()
            idle()
            assertEquals(rating, dialog.viewModel.getRating())
            assertTrue(view.findViewById<View>(R.id.star1).isSelected)
            assertEquals(rating >= 3, view.findViewById<View>(R.id.star3).isSelected)
            assertTrue(feedback.isShown)
            // For every rating the feedback button shows while the rate button stays hidden and
            // disabled.
            assertFalse(rate.isShown || rate.isEnabled)
        }
        assertEquals("Submit", (feedback as TextView).text.toString())
        // performClick calls the listener even on a hidden, disabled view, so this still takes the
        // positive path: the result is stored as "positive", the dialog closes and the store's
        // page for this package opens.
        rate.performClick()
        idle()
        assertEquals("positive", helper.preferences.rateUsResult)
        assertTrue(dialog.viewModel.ratedPositive)
        assertNull(rateDialog(activity))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, store.dataString)
    }

    @Test
    fun happyMomentAsksForARatingFirstThenShowsAnAd() {
        val first = activity()
        // The happy moment waits for the next activity, so a second on the first activity shows no
        // dialog.
        PhUtils.showHappyMomentOnNextActivity(first)
        idle(1)
        assertNull(rateDialog(first))
        val second = activity()
        idle(1)
        // The second activity gets the rate dialog with the source "happy_moment".
        val dialog = rateDialog(second)!!
        assertEquals("happy_moment", dialog.viewModel.rateSource)
        dialog.requireView().findViewById<View>(R.id.btn_close).performClick()
        idle()
        assertNull(rateDialog(second))
        // With a rating result already stored, the next happy moment shows an interstitial instead
        // of the dialog.
        helper.preferences.rateUsResult = "negative"
        PhUtils.onHappyMoment(second)
        idle(1)
        assertEquals(1, adsShown())
    }

    @Test
    fun drawerActionsOpenTheirScreens() {
        val activity = activity()
        // Each call takes the next started intent, so the checks must follow the order of the
        // actions.
        val started = { shadowOf(activity).nextStartedActivity }
        PhUtils.shareMyApp(activity)
        // Sharing starts a chooser whose EXTRA_INTENT holds the send intent, and its text ends
        // with this package's id.
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + app.packageName))
        // Sharing also sets the helper's flag to ignore the next app start.
        assertTrue(helper.isNextAppStartIgnored)
        PhUtils.sendEmail(activity)
        assertEquals("mailto:support@example.com", started().dataString)
        PhUtils.showPrivacyPolicy(activity)
        assertEquals("https://www.example.com/privacy-policy", started().dataString)
        PhUtils.showTermsAndConditions(activity)
        assertEquals("https://www.example.com/terms-and-conditions", started().dataString)
        PhUtils.openPhSettings(activity)
        assertEquals(PHSettingsActivity::class.java.name, started().component!!.className)
        // Privacy options are required here, so the consent dialog can be opened and must be
        // showing.
        assertTrue(PhUtils.isPrivacyOptionsRequired())
        PhUtils.showConsentDialog(activity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        PhUtils.sendAnalyticsEvent("Drawer_opened")
        // Analytics events are logged under the FirebaseAnalytics tag, each line starting with the
        // event name.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("Drawer_opened") })
        PhUtils.setNightMode()
        // The night-mode calls change the global default night mode, which this process keeps
        // after the test.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        PhUtils.setDayMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun settingsItemsOpenTheirPageAndRefuseQuickRepeats() {
        val activity = activity()
        // The preference opens the settings activity and passes its screen name in the
        // PHSettingsConfig.SCREEN extra.
        OpenSettingsPreference(activity, null).apply { screen = "ph_legal" }.performClick()
        assertEquals("ph_legal", shadowOf(activity).nextStartedActivity.getStringExtra(PHSettingsConfig.SCREEN))
        var clicks = 0
        val item = SafeClickPreference(activity, null).apply { setOnPreferenceClickListener { clicks++; true } }
        // Two clicks in immediate succession run the listener only once.
        repeat(2) { item.performClick() }
        assertEquals(1, clicks)
        // Moving the last click 1500 ms into the past lets the next click through, so the guard
        // window is no longer than 1500 ms.
        item.lastClickTime -= 1500
        item.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun permissionOutcomesReachGrantRationaleAndSettings() {
        // The requester is obtained after create but before start, because activity-result
        // registrations must happen before the activity is started.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val activity = controller.get()
        val requester = activity.getRecordAudioPermissionRequester()
        controller.start().resume()
        var granted = 0
        // answer stands in for the system's reply: it dispatches a permission result under the
        // platform's requestPermissions key and the recorded request code, with the permission
        // names and results in the platform's extras.
        val answer = { result: Int ->
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions.single())
            val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result))
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data)
        }
        // Reads the latest dialog on every call, so each check sees the dialog shown last.
        val positiveButton = { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE) }
        // Denied while the system would still explain: the rationale dialog asks again.
        requestPermission(activity, requester) { granted++ }
        // A denial while a rationale should be shown leads to the dialog whose "OK" requests the
        // permission again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals("OK", positiveButton().text.toString())
        // Clicking OK issues a new request, which the next answer grants, running the action once.
        positiveButton().performClick()
        idle()
        // Granted: the action runs.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(1, granted)
        // Once the permission is granted, the action runs at once without a request, and granted
        // becomes 2.
        requestPermission(activity, requester) { granted++ }
        assertEquals(2, granted)
        // Refused for good before this request: only the settings page can help.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        // With the permission denied and no rationale to show, the denial counts as permanent: the
        // dialog offers "Settings", which opens the app details page, and the action does not run.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false)
        requestPermission(activity, requester) { granted++ }
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals("Settings", positiveButton().text.toString())
        positiveButton().performClick()
        idle()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals(2, granted)
    }
}
