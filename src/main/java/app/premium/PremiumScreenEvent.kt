/*
 * Premium screen events: close the screen or open an activity class.
 */
package app.premium

import android.app.Activity

sealed interface PremiumScreenEvent {
    data object CloseScreen : PremiumScreenEvent

    data class OpenNewScreen(
        val activityClass: Class<out Activity>
    ) : PremiumScreenEvent
}
