package app.premium

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.telriro.premium.base.PremiumActivity

// Observes the timer text while the activity is at least started.
class TimerObserverJob(private val activity: PremiumActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            TimerTextJob(activity).run()
        }
    }
}
