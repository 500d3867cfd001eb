package core

import analytics.EventLogger
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import debug.DebugDataManager

/** The helper's analytics events. */
class Analytics(context: Context, debugData: DebugDataManager) {
    @JvmField
    val eventLogger = EventLogger(FirebaseAnalytics.getInstance(context), debugData)

    @JvmField
    val tracker = eventLogger

    /** What the first start showed; the splash, consent and Toto steps are not in this app. */
    val onboardingState = OnboardingState()

    /** Revenue attribution is off: the app configures no Singular key. */
    val singularManager: Any? = null

    fun sendCustomEvent(name: String) = eventLogger.logEvent(name)

    inner class OnboardingState {
        var isPaywallShown = false
        var isIntroShown = false
        val isConsentShown = false
        val splashTimeMillis = 0L
        var isTotoSuccess = false

        fun logEvent(name: String, params: Map<String, Any?>) = eventLogger.logEvent(name, params)
    }
}
