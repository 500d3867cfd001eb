/*
 * Promotes a started service to the foreground using a notification, notification id and
 * foreground service type supplied by the subclass. onStartCommand builds the notification, calls
 * startForeground (with the type from Android Q on), then runs onForegroundStarted. Any exception
 * on that path posts the paused notification instead and leaves the foreground state. Binding is
 * disabled and every start returns START_STICKY, so a restart with a null intent is ignored.
 */
package com.telriro.premiumhelper.util.foreground

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import logging.Logger

/**
 * BaseForegroundService: Captures the common functions
 * for a Foreground Service that the subclasses will use.
 */

abstract class PHBaseForegroundService : Service() {

    abstract fun getNotificationId(): Int
    abstract fun getNotificationBuilder(): NotificationBuilder
    abstract fun getPausedNotificationBuilder(): NotificationBuilder
    abstract fun getServiceType(): Int
    abstract fun onForegroundStarted()

    final override fun onBind(intent: Intent?): IBinder? = null

    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent == null) return START_STICKY

            val notification = getNotificationBuilder().build()

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                startForeground(getNotificationId(), notification)
            } else {
                val id = getNotificationId()
                val type = getServiceType()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ServiceCompat.startForeground(this, id, notification, type)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ServiceCompat.startForeground(this, id, notification, type)
                } else {
                    startForeground(id, notification)
                }
            }

            // Runs only once startForeground has succeeded; an exception thrown here also falls
            // through to the paused notification.
            onForegroundStarted()
        } catch (e: Exception) {
            Logger.d(e, "Error starting service, showing paused notification")
            val notification = getPausedNotificationBuilder().build()
            // Posting under the same id replaces the running notification instead of adding a
            // second one.
            NotificationManagerCompat.from(this).notify(getNotificationId(), notification)
            stopForeground(false)
        }
        return START_STICKY
    }
}
