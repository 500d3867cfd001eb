package app.premium

import com.telriro.premium.base.PremiumActivity
import kotlinx.coroutines.flow.FlowCollector

// Shows each non-null timer text on the countdown view.
class TimerTextCollector(private val activity: PremiumActivity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) {
            val view = activity.countdownView
            if (view != null) {
                view.text = value
            }
        }
    }
}
