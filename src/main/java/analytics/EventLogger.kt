package analytics

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import debug.DebugDataManager
import debug.LogCategory

/** Sends named events with their parameters to analytics, and notes them in the debug log. */
class EventLogger(private val analytics: FirebaseAnalytics, private val debugData: DebugDataManager) {
    @JvmOverloads
    fun logEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        debugData.log(LogCategory.ANALYTICS, "$name $params")
        analytics.logEvent(name, bundleOf(*params.toList().toTypedArray()))
    }

    fun track(name: String, params: Map<String, Any?> = emptyMap()) = logEvent(name, params)
}
