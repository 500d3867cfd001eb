/*
 * Binds the shared premium screen to a RelaunchViewModel, created lazily through the
 * activity-scoped viewModels delegate.
 */
package com.telriro.premium.base.relaunch

import androidx.activity.viewModels
import com.telriro.premium.base.PremiumActivity
import com.telriro.premium.base.PremiumViewModel
import relaunch.RelaunchViewModel

class RelaunchActivity: PremiumActivity() {
    private val relaunchViewModel : RelaunchViewModel by viewModels()

    /**
     * Hands that model to PremiumActivity under its PremiumViewModel type.
     */
    override fun getViewModel(): PremiumViewModel = relaunchViewModel
}
