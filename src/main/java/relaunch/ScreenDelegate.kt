package relaunch

/** The app's screen that hears when a relaunch flow is over. */
interface ScreenDelegate {
    fun onRelaunchComplete(result: RelaunchResult)
}
