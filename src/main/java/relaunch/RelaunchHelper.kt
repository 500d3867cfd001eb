package relaunch

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tells the app's screen that a relaunch flow is over. */
class RelaunchHelper(private val application: Application) {
    /** The next screen delegate to come to the front hears that the relaunch is complete. */
    fun startObserving() = application.doOnNextResumed({ it is ScreenDelegate }) {
        (it as ScreenDelegate).onRelaunchComplete(RelaunchResult())
    }
}

/** Runs action once, on the first activity that comes to the front and that accept takes. */
fun Application.doOnNextResumed(accept: (Activity) -> Boolean, action: (Activity) -> Unit) =
    registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            if (!accept(activity)) return
            unregisterActivityLifecycleCallbacks(this)
            action(activity)
        }

        override fun onActivityCreated(activity: Activity, state: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })
