/*
 * Sends a caught exception to Firebase Crashlytics as a non-fatal report.
 */
package com.telriro.storagehelper.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal object CrashlyticsUtils {
    fun recordException(e: Exception) = FirebaseCrashlytics.getInstance().recordException(e)
}
