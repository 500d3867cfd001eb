package relaunch

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tells the app's screen that a relaunch flow is over, and runs the flow at each app start. */
class RelaunchHelper(private val application: Application) {
    /** The next screen delegate to come to the front hears that the relaunch is complete. */
    fun startObserving() = application.doOnNextResumed({ it is ScreenDelegate }) {
        (it as ScreenDelegate).onRelaunchComplete(RelaunchResult())
    }

    /**
     * Runs flow on each app start: on the first activity of the app to come to the front when none was
     * started (a new process, or a return from the background; an activity made again for a new
     * configuration is none).
     */
    fun onAppStart(flow: (Activity) -> Unit) = application.registerActivityLifecycleCallbacks(object : ActivityCallbacks() {
        var started = 0
        var changing = false

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0 && !changing) application.doOnNextResumed({ true }, flow)
        }

        override fun onActivityStopped(activity: Activity) {
            started--
            changing = activity.isChangingConfigurations
        }
    })
}

/** Runs action once, on the first activity that comes to the front and that accept takes. */
fun Application.doOnNextResumed(accept: (Activity) -> Boolean, action: (Activity) -> Unit) =
    registerActivityLifecycleCallbacks(object : ActivityCallbacks() {
        override fun onActivityResumed(activity: Activity) {
            if (!accept(activity)) return
            unregisterActivityLifecycleCallbacks(this)
            action(activity)
        }
    })

/** Activity lifecycle callbacks that do nothing but what a subclass overrides. */
open class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, state: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
