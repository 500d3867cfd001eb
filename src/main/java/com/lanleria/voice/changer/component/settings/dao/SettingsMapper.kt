/*
 * Turns stored settings values into display text, using the application instance as context for
 * file sizes; getInstance creates one shared mapper on its first call and returns that same mapper
 * afterward.
 */
package com.lanleria.voice.changer.component.settings.dao

import android.text.format.Formatter
import com.lanleria.voice.changer.VoiceChangerApplication
import java.util.Locale

class SettingsMapper {

    fun convertFormatsToString(formatKey: String): String {
        // Locale.US keeps the upper-casing independent of the device language.
        return formatKey.uppercase(Locale.US)
    }

    fun convertSampleRateToString(sampleRate: Int): String {
        // Integer division truncates, so 44100 shows as "44 Kz".
        return "${sampleRate / 1000} Kz"
    }

    fun formatSize(size: Long): String =
        Formatter.formatFileSize(VoiceChangerApplication.instance, size)

    companion object {
        private var singleton: SettingsMapper? = null

        @JvmStatic
        fun getInstance(): SettingsMapper {
            singleton?.let {
                return it
            }
            val instance = SettingsMapper()
            singleton = instance
            return instance
        }
    }
}
