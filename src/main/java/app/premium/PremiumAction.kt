/*
 * Dispatches by type: 1 opens live playback, 0 shows the terms and conditions, 2 returns the
 * interstitial capping seconds as a Long, and any other value sends a UI signal.
 */
package app.premium

import com.lanleria.voice.changer.component.main.MainPagerActivity
import com.telriro.premium.base.PremiumActivity
import com.telriro.premiumhelper.PremiumHelper
import config.Configuration
import config.ConfigKeys
import ui.EventHost
import ui.UiEvent

// Several no-argument actions in one class; type selects the one run on payload.
class PremiumAction(private val payload: Any, private val type: Int) : Function0<Any> {
    override fun invoke(): Any = when (type) {
        1 -> (payload as MainPagerActivity).openLivePlayback()
        0 -> {
            val activity = payload as PremiumActivity
            PremiumHelper.getInstance().showTermsAndConditions(activity)
            Unit
        }
        2 -> (payload as Configuration).get(ConfigKeys.PH_INTERSTITIAL_CAPPING_SECONDS).toLong()
        else -> {
            (payload as EventHost).eventChannel?.trySend(UiEvent.Signal)
            Unit
        }
    }
}
