/*
 * Builds the native ad provider named by a configuration value: the name is matched
 * case-insensitively to an AdsProvider constant, and the matching AdMob or AppLovin provider is
 * built with the shared scope, application and ad config.
 */
package ads.nativead

import admob.AdMobNativeAdProvider
import adprovider.NativeAdProvider
import adsconfig.AdConfig
import adsconfig.AdsConfigParams
import android.app.Application
import applovin.AppLovinNativeAdProvider
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import config.Configuration

internal class AdProviderFactory(
    private val phScope: CoroutineScope,
    private val application: Application,
    private val adConfig: AdConfig
) {

    fun createAdProvider(configuration: Configuration): NativeAdProvider {
        val param = AdsConfigParams.PH_ADS_PROVIDER
        val providerName = configuration.getValue(
            param.key,
            param.defaultValue
        ) as String
        val adProviderType: Configuration.AdsProvider = try {
            // Upper-casing maps a value such as "admob" to ADMOB. A name that matches no constant
            // throws IllegalArgumentException.
            enumValueOf(providerName.uppercase())
        } catch (e: IllegalArgumentException) {
            // Falls back to the provider given as the parameter's default value
            Logger.error(
                "Invalid remote value for '" + param.key + "': " + providerName +
                    ". Returning key's default value."
            )
            // If the default value does not name a constant either, this throws out of the method.
            enumValueOf((param.defaultValue as String).uppercase())
        }
        return when (adProviderType) {
            Configuration.AdsProvider.ADMOB -> AdMobNativeAdProvider(phScope, application, adConfig)

            Configuration.AdsProvider.APPLOVIN -> AppLovinNativeAdProvider(phScope, application, adConfig)
        }
    }
}
