/*
 * Extension helpers that build permission requesters for storage, audio, camera and notification
 * access, and connect them to shared rationale and settings dialogs. The storage list depends on
 * the running API level, and the video-recording requester reuses it. Each request function
 * assigns the requester's rationale, permanently-denied and granted callbacks before it calls
 * request(). The caller's grant action runs only from onGranted.
 */
package com.lanleria.voice.changer.utils

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.lanleria.voice.changer.R
import permission.PermissionUtils
import permission.RecordAudioPermissionRequester
import permission.StoragePermissionRequester

fun AppCompatActivity.getExternalStoragePermissionRequester() =
    StoragePermissionRequester(this, getExternalStoragePermissions())

fun getExternalStoragePermissions(): Array<String> {
    val permissions = mutableListOf<String>()
    // Branch order matters. The Tiramisu check must come first because every API 33+ device also
    // passes the R check. For example, API 31 yields only READ_EXTERNAL_STORAGE, and API 29 yields
    // both read and write.
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            permissions.add(android.Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(android.Manifest.permission.READ_MEDIA_VIDEO)
            permissions.add(android.Manifest.permission.READ_MEDIA_AUDIO)
        }

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        else -> {
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
    return permissions.toTypedArray()
}

/**
 * Built with POST_NOTIFICATIONS, which needs a runtime request only on Android 13 and above.
 */
fun AppCompatActivity.getNotificationPermissionRequester() =
    RecordAudioPermissionRequester(this, android.Manifest.permission.POST_NOTIFICATIONS)

fun AppCompatActivity.getRecordAudioPermissionRequester() =
    RecordAudioPermissionRequester(this, android.Manifest.permission.RECORD_AUDIO)

/**
 * Audio and camera come first, followed by the storage list. On API 33 the array holds five
 * entries.
 */
fun AppCompatActivity.getVideoRecordingPermissions() = StoragePermissionRequester(
    this,
    arrayListOf(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA).apply {
        addAll(getExternalStoragePermissions())
    }.toTypedArray()
)

fun Context.hasPermission(permission: String): Boolean = PermissionUtils.hasPermission(this, permission)

/**
 * Requests the notification permission on Android 13 and above.
 * Returns true when no runtime request is needed.
 */
fun AppCompatActivity.requestNotificationPermission(
    permissionRequester: RecordAudioPermissionRequester,
    permissionListener: PermissionListener? = null,
): Boolean {
    val currentApiVersion = Build.VERSION.SDK_INT
    // Below Android 13, no requester callbacks are set and nothing is requested.
    if (currentApiVersion >= Build.VERSION_CODES.TIRAMISU) {
        permissionRequester.onRationale = {
            PermissionUtils.showRationaleDialog(
                this,
                permissionRequester,
                getString(R.string.permissions_dialog_title),
                getString(R.string.permissions_dialog_message),
                getString(R.string.ok)
            )
        }
        // The settings dialog is shown only when onDontAskAction is true. Otherwise a permanent
        // denial does nothing here.
        permissionRequester.onPermanentlyDenied = { _, onDontAskAction ->
            if (onDontAskAction)
                permissionRequester.showOpenSettingsDialog(
                    R.string.permissions_dialog_title,
                    R.string.permissions_dialog_message,
                    R.string.permissions_dialog_go_settings,
                    R.string.permissions_dialog_later
                )
        }
        // The listener is optional. With null, a grant still completes but nothing is notified.
        permissionRequester.onGranted = {
            permissionListener?.onGranted()
        }
        permissionRequester.request()
        // False means a request was started and the result arrives only through onGranted.
        return false
    }
    return true
}

fun requestPermission(
    activity: AppCompatActivity,
    permissionRequester: RecordAudioPermissionRequester,
    onGranted: (() -> Unit)?
): Boolean {
    // The lambda's requester argument is ignored, and the captured permissionRequester is passed
    // to the dialog instead.
    permissionRequester.onRationale = { requester ->
        PermissionUtils.showRationaleDialog(
            activity,
            permissionRequester,
            activity.getString(R.string.permissions_dialog_title),
            activity.getString(R.string.permissions_dialog_message),
            activity.getString(R.string.ok)
        )
    }
    permissionRequester.onPermanentlyDenied = { requester, onDontAskAction ->
        if (onDontAskAction)
            permissionRequester.showOpenSettingsDialog(
                R.string.permissions_dialog_title,
                R.string.permissions_dialog_message,
                R.string.permissions_dialog_go_settings,
                R.string.permissions_dialog_later
            )
    }
    permissionRequester.onGranted =
        {
            onGranted?.invoke()
        }
    permissionRequester.request()
    // Always true, whatever the permission outcome; the result comes only through onGranted.
    return true
}

/**
 * Same flow as requestPermission, but for a multi-permission StoragePermissionRequester. Its
 * callbacks also receive a result argument that is not used here.
 */
fun requestPermissions(
    activity: AppCompatActivity,
    permissionRequester: StoragePermissionRequester,
    onGranted: (() -> Unit)?
): Boolean {
    permissionRequester.onRationale = { requester, result ->
        PermissionUtils.showRationaleDialog(
            activity,
            permissionRequester,
            activity.getString(R.string.permissions_dialog_title),
            activity.getString(R.string.permissions_dialog_message),
            activity.getString(R.string.ok)
        )
    }
    permissionRequester.onPermanentlyDenied = { requester, result, onDontAskAction ->
        if (onDontAskAction)
            permissionRequester.showOpenSettingsDialog(
                R.string.permissions_dialog_title,
                R.string.permissions_dialog_message,
                R.string.permissions_dialog_go_settings,
                R.string.permissions_dialog_later
            )
    }
    permissionRequester.onGranted = {
        onGranted?.invoke()
    }
    permissionRequester.request()
    // Always true, as in requestPermission.
    return true
}
