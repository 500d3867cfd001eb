/*
 * Requests a set of permissions together through one launcher, registered when the requester is
 * built. The result callback decides by the current grant state of every permission rather than by
 * the returned map. If any are missing, onRationale runs when the system would still explain one
 * of them, and onPermanentlyDenied runs otherwise.
 */
package permission

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/** Asks for several permissions at once, with the outcomes of RecordAudioPermissionRequester and the system's answers. */
class StoragePermissionRequester(activity: AppCompatActivity, private val permissions: Array<String>) :
    PermissionRequester(activity) {
    var onRationale: ((StoragePermissionRequester, Map<String, Boolean>) -> Unit)? = null

    var onPermanentlyDenied: ((StoragePermissionRequester, Map<String, Boolean>, Boolean) -> Unit)? = null

    override val requested get() = permissions

    private val launcher =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            when {
                // Success needs every permission granted, so one denial among several falls
                // through to the rationale checks.
                isGranted() -> onGranted()
                canShowRationale() -> onRationale?.invoke(this, result)
                else -> onPermanentlyDenied?.invoke(this, result, !rationaleBeforeLaunch)
            }
        }

    fun hasPermissions() = isGranted()

    override fun isGranted() = permissions.all { PermissionUtils.hasPermission(activity, it) }

    override fun launchRequest() = launcher.launch(permissions)
}
