/*
 * Opens the private SharedPreferences file named after the app's package and exposes it as a plain
 * field for Java.
 */
package utils

import android.content.Context
import android.content.SharedPreferences

/** The camera screen's own preferences. */
class AppPreferences(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
}
