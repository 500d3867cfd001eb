package permission

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

object PermissionUtils {
    @JvmStatic
    fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Explains why the permission is needed; its button sends the system request. */
    @JvmStatic
    fun showRationaleDialog(
        activity: AppCompatActivity, requester: PermissionRequester, title: String, message: String, ok: String
    ) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(ok) { _, _ -> requester.launch() }
            .show()
    }
}
