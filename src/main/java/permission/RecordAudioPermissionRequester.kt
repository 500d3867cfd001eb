package permission

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * Asks for one permission. A denial calls onRationale while the system would still explain it, else
 * onPermanentlyDenied, with true when the system had refused without asking (denied before).
 */
class RecordAudioPermissionRequester(activity: AppCompatActivity, val permission: String) : PermissionRequester(activity) {
    var onRationale: ((RecordAudioPermissionRequester) -> Unit)? = null

    var onPermanentlyDenied: ((RecordAudioPermissionRequester, Boolean) -> Unit)? = null

    override val requested get() = arrayOf(permission)

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        when {
            granted -> onGranted()
            canShowRationale() -> onRationale?.invoke(this)
            else -> onPermanentlyDenied?.invoke(this, !rationaleBeforeLaunch)
        }
    }

    override fun isGranted() = PermissionUtils.hasPermission(activity, permission)

    override fun launchRequest() = launcher.launch(permission)
}
