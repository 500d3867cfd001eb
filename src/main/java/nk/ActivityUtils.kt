/*
 * Checks whether a given activity is an instance of RelaunchActivity.
 */
package nk

import android.app.Activity
import com.telriro.premium.base.relaunch.RelaunchActivity

object ActivityUtils {
    fun isRelaunch(activity: Activity) = activity is RelaunchActivity
}
