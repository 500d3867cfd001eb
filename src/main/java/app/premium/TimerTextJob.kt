/*
 * Suspends while collecting the view model's timer text, showing each value on the countdown view.
 */
package app.premium

import com.telriro.premium.base.PremiumActivity

class TimerTextJob(private val activity: PremiumActivity) {
    suspend fun run() {
        activity.getViewModel().timerText.collect(TimerTextCollector(activity))
    }
}
