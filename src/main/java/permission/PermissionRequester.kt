package permission

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * Asks for [names] at runtime. It registers for the activity result, so it must be built before the
 * activity is STARTED (BaseActivity builds its requesters in onCreate).
 */
abstract class PermissionRequester(val context: AppCompatActivity, private val names: Array<String>) {
    var onGranted: () -> Unit = {}

    // Whether the system could still show a rationale when the last request went out.
    private var couldAsk = false

    private val launcher =
        context.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (hasPermissions()) onGranted()
            // A denial that leaves no rationale is permanent; the flag tells whether the user was
            // not even asked this time (denied for good before).
            else if (!rationaleNeeded()) permanentlyDenied(result, !couldAsk)
        }

    fun hasPermissions() = names.all { PermissionUtils.hasPermission(context, it) }

    private fun rationaleNeeded() =
        names.any { !PermissionUtils.hasPermission(context, it) && context.shouldShowRequestPermissionRationale(it) }

    /** Granted: onGranted; a rationale is due: the rationale callback; else the system request. */
    fun request() = when {
        hasPermissions() -> onGranted()
        rationaleNeeded() -> rationale(names.associateWith { PermissionUtils.hasPermission(context, it) })
        else -> launch()
    }

    internal fun launch() {
        couldAsk = rationaleNeeded()
        launcher.launch(names)
    }

    protected abstract fun rationale(result: Map<String, Boolean>)

    protected abstract fun permanentlyDenied(result: Map<String, Boolean>, notAsked: Boolean)

    fun showOpenSettingsDialog(title: Int, message: Int, positive: Int, negative: Int) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(positive) { _, _ ->
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            }
            .setNegativeButton(negative, null)
            .show()
    }
}

class RecordAudioPermissionRequester(activity: AppCompatActivity, val permission: String) :
    PermissionRequester(activity, arrayOf(permission)) {
    var onRationale: (RecordAudioPermissionRequester) -> Unit = {}
    var onPermanentlyDenied: (RecordAudioPermissionRequester, Boolean) -> Unit = { _, _ -> }

    override fun rationale(result: Map<String, Boolean>) = onRationale(this)

    override fun permanentlyDenied(result: Map<String, Boolean>, notAsked: Boolean) = onPermanentlyDenied(this, notAsked)
}

class StoragePermissionRequester(activity: AppCompatActivity, permissions: Array<String>) :
    PermissionRequester(activity, permissions) {
    var onRationale: (StoragePermissionRequester, Map<String, Boolean>) -> Unit = { _, _ -> }
    var onPermanentlyDenied: (StoragePermissionRequester, Map<String, Boolean>, Boolean) -> Unit = { _, _, _ -> }

    override fun rationale(result: Map<String, Boolean>) = onRationale(this, result)

    override fun permanentlyDenied(result: Map<String, Boolean>, notAsked: Boolean) =
        onPermanentlyDenied(this, result, notAsked)
}
