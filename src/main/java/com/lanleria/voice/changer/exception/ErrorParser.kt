/*
 * Maps an exception to a localized message. AppException is matched by its numeric type code, and
 * SecurityException and ActivityNotFoundException are matched by class. Null and every other case
 * fall back to the unknown-error string.
 */
package com.lanleria.voice.changer.exception

import android.content.ActivityNotFoundException
import android.content.Context
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication

object ErrorParser {
    @JvmStatic
    fun parseException(e: Exception?, context: Context = VoiceChangerApplication.instance): String {
        if (e == null) {
            return context.getString(R.string.error_unknown)
        } else if (e is AppException) {
            if (e.type == 1) {
                return context.getString(R.string.error_cant_create_file)
            } else if (e.type == 2) {
                return context.getString(R.string.error_invalid_output_file)
            } else if (e.type == 3) {
                return context.getString(R.string.error_failed_to_init_recorder)
            } else if (e.type == 5) {
                return context.getString(R.string.error_player_data_source)
            } else if (e.type == 4) {
                return context.getString(R.string.error_failed_to_init_player)
            } else if (e.type == 8) {
                return context.getString(R.string.error_no_available_space)
            } else if (e.type == 9) {
                return context.getString(R.string.error_on_recording)
            } else if (e.type == 7) {
                return context.getString(R.string.error_permission_denied)
            } else if (e.type == 14) {
                return context.getString(R.string.error_player_data_source)
            } else if (e.type == 13) {
                return context.getString(R.string.error_cant_save_to_gallery)
            }
        } else if (e is SecurityException) {
            return context.getString(R.string.error_permission_denied)
        } else if (e is ActivityNotFoundException) {
            return context.getString(R.string.error_no_target_application_found)
        }

        // Reached for AppException types that have no branch and for any other exception class.
        return context.getString(R.string.error_unknown)
    }
}
