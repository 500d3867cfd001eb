package com.lanleria.voice.changer

import android.Manifest
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.excellent.tools.voice.changer.R
import com.lanleria.voice.changer.component.main.MainPagerActivity
import com.lanleria.voice.changer.utils.PhUtils
import com.telriro.premium.base.PremiumActivity
import com.telriro.premium.base.relaunch.RelaunchActivity
import com.telriro.premium.base.startLikePro.StartLikeProActivity
import host.MediaStoreProvider
import host.PlayStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app-start flow (J21): onboarding on the first start, the relaunch paywall on later ones, then onRelaunchComplete. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = PlayStore.setPurchases(emptyList())

    private fun start(showRelaunch: Boolean = true): ActivityController<MainPagerActivity> {
        MediaStoreProvider.install()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("show_relaunch", showRelaunch)
        return Robolectric.buildActivity(MainPagerActivity::class.java, launch).setup()
    }

    /** The screens started since the last look: activities, or the permission request. */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className ?: it.action }.toList()

    /** The paywall over main; closed by its close button, main comes back to the front. */
    private fun <T : PremiumActivity> paywall(main: ActivityController<MainPagerActivity>, type: Class<T>, check: (T) -> Unit = {}) {
        val paywall = Robolectric.buildActivity(type).also { main.pause() }.setup()
        check(paywall.get())
        paywall.get().findViewById<View>(R.id.btnClose).performClick()
        shadowOf(main.get().mainLooper).idle()
        assertTrue(paywall.get().isFinishing)
        paywall.pause().stop().destroy()
        main.resume()
    }

    private fun asked(main: ActivityController<MainPagerActivity>) = shadowOf(main.get()).lastRequestedPermission.requestedPermissions.toList()

    @Test
    fun firstStartOnboardsAndAReturnShowsTheRelaunchPaywallWhoseCloseAsksForNotifications() {
        val first = start()
        assertEquals(listOf(StartLikeProActivity::class.java.name), started())
        paywall(first, StartLikeProActivity::class.java) {
            val terms = it.findViewById<TextView>(R.id.tvTerms).text as Spanned
            assertEquals(2, terms.getSpans(0, terms.length, ClickableSpan::class.java).size)
        }
        assertEquals(listOf(PackageManager.ACTION_REQUEST_PERMISSIONS), started())
        // Left with back; the next start from the launcher.
        first.pause().stop().destroy()
        val main = start()
        assertEquals(listOf(RelaunchActivity::class.java.name), started())
        paywall(main, RelaunchActivity::class.java)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked(main))
    }

    @Test
    fun notificationStartReturnAfterIgnoreNextAppStartAndBuyerOpenNothing() {
        start(showRelaunch = false).pause().stop()
        PhUtils.ignoreNextAppStart()
        // Nor is an activity made again for a new configuration a start.
        val main = start().recreate().pause().stop()
        assertEquals(listOf<String>(), started())
        PlayStore.setPurchases(listOf("premium"))
        PhUtils.initialize(app)
        main.restart().resume()
        // Nothing shown: main hears the flow's end at once.
        assertEquals(listOf(PackageManager.ACTION_REQUEST_PERMISSIONS), started())
    }
}
