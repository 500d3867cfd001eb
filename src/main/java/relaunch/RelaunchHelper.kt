package relaunch

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tells the app's screen that a relaunch flow is over. */
class RelaunchHelper(private val application: Application) {
    /** The next screen delegate to come to the front hears that the relaunch is complete. */
    fun startObserving() = application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            if (activity !is ScreenDelegate) return
            application.unregisterActivityLifecycleCallbacks(this)
            activity.onRelaunchComplete(RelaunchResult())
        }

        override fun onActivityCreated(activity: Activity, state: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })
}
