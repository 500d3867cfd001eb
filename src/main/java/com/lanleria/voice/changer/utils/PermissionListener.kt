/*
 * Callback for a granted permission, used by requestNotificationPermission.
 */
package com.lanleria.voice.changer.utils

interface PermissionListener {
    fun onGranted()
}
