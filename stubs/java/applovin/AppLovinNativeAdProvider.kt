/*
 * Stand-in for the helper's native-ad provider over AppLovin MAX (not served, and no ad server here):
 * the same text-view ad as the AdMob stand-in, under AppLovin's name.
 */
package applovin

import admob.AdMobNativeAdProvider
import adsconfig.AdConfig
import android.app.Application
import kotlinx.coroutines.CoroutineScope

internal class AppLovinNativeAdProvider(scope: CoroutineScope, application: Application, adConfig: AdConfig) :
    AdMobNativeAdProvider(scope, application, adConfig) {
    override val network = "AppLovin"
}
