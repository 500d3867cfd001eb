package core

import analytics.EventLogger
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** The helper's analytics events. */
class Analytics(context: Context) {
    @JvmField
    val eventLogger = EventLogger(FirebaseAnalytics.getInstance(context))

    @JvmField
    val tracker = eventLogger

    fun sendCustomEvent(name: String) = eventLogger.logEvent(name)
}
