package analytics

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/** Sends named events with their parameters to analytics. */
class EventLogger(private val analytics: FirebaseAnalytics) {
    @JvmOverloads
    fun logEvent(name: String, params: Map<String, Any?> = emptyMap()) =
        analytics.logEvent(name, bundleOf(*params.toList().toTypedArray()))

    fun track(name: String, params: Map<String, Any?> = emptyMap()) = logEvent(name, params)
}
