/*
 * Permission checks and a rationale dialog used by the permission requesters. hasPermission
 * compares the platform's self-check with PERMISSION_GRANTED, and showRationaleDialog hands
 * control back to a requester, whose launch() shows the system request again.
 */
package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

object PermissionUtils {
    @JvmStatic
    fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Explains why the permission is needed; the positive button asks the system again. */
    @JvmStatic
    fun showRationaleDialog(
        activity: AppCompatActivity,
        requester: PermissionRequester,
        title: String,
        message: String,
        positiveButton: String
    ) {
        // There is no negative button. The positive button starts the system request again through
        // the requester.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ -> requester.launch() }
            .show()
    }
}
