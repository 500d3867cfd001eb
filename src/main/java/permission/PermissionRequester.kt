package permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/**
 * Asks for runtime permissions through the activity's result registry, so it must be built before the
 * activity is started (in onCreate). request() reports a grant at once; otherwise the system asks.
 */
abstract class PermissionRequester(val activity: AppCompatActivity) {
    val context: Context get() = activity

    /** Whether the system would show a rationale for a permission before the last system request. */
    protected var rationaleBeforeLaunch = false

    var onGranted: () -> Unit = {}

    protected abstract val requested: Array<String>

    protected abstract fun isGranted(): Boolean

    protected abstract fun launchRequest()

    fun request() = if (isGranted()) onGranted() else launch()

    /** Shows the system request, whatever was answered before. */
    fun launch() {
        rationaleBeforeLaunch = requested.any { activity.shouldShowRequestPermissionRationale(it) }
        launchRequest()
    }

    /** After a denial: true while the system would still explain the permission, false once it's "don't ask again". */
    protected fun canShowRationale() = requested.any { activity.shouldShowRequestPermissionRationale(it) }

    /** A dialog whose positive button opens this app's page in the system settings. */
    fun showOpenSettingsDialog(titleRes: Int, messageRes: Int, positiveRes: Int, negativeRes: Int) {
        AlertDialog.Builder(activity)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(positiveRes) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(negativeRes, null)
            .show()
    }
}
