/*
 * Binds the shared premium screen to a StartLikeProViewModel, created lazily through the
 * activity-scoped viewModels delegate.
 */
package com.telriro.premium.base.startLikePro

import androidx.activity.viewModels
import com.telriro.premium.base.PremiumActivity
import com.telriro.premium.base.PremiumViewModel
import startlikepro.StartLikeProViewModel

class StartLikeProActivity: PremiumActivity(){
    private val startLikeProViewModel : StartLikeProViewModel by viewModels()

    /**
     * Hands that model to PremiumActivity under its PremiumViewModel type.
     */
    override fun getViewModel(): PremiumViewModel = startLikeProViewModel
}
