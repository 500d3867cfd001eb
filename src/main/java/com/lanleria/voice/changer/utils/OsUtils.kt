/*
 * Reports whether the device runs Android 13 (Tiramisu) or newer.
 */
package com.lanleria.voice.changer.utils

import android.os.Build

object OsUtils {
    @JvmStatic
    fun isTiramisuBuildOrAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
