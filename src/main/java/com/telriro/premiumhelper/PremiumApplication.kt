/*
 * Starts PremiumHelper with a default-built configuration as soon as the application is created.
 */
package com.telriro.premiumhelper

import android.app.Application
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration

abstract class PremiumApplication : Application() {
    /**
     * Final, so subclasses cannot skip this setup.
     */
    final override fun onCreate() {
        super.onCreate()
        PremiumHelper.initialize(this, PremiumHelperConfiguration.Builder(this).build())
    }
}
