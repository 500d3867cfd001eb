/*
 * Wraps the Crashlytics singleton so that Java and Kotlin callers can add breadcrumb log lines and
 * record exceptions through static calls.
 */
package com.lanleria.voice.changer.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseUtils {
    @JvmStatic
    fun logMessage(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    @JvmStatic
    fun recordException(t: Throwable?) {
        // A null throwable is dropped silently, so nothing is recorded.
        t?.also {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    @JvmStatic
    fun logMethodCallToCrashlytics(
        method: String?,
        caller: String,
    ) {
        // A null method name prints as the text null.
        FirebaseCrashlytics.getInstance().log("Method called: $method; caller: $caller")
    }

    @JvmStatic
    fun logErrorCallbacks(errorMessage: String) {
        FirebaseCrashlytics.getInstance().log(errorMessage)
    }
}
