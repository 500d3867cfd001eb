/*
 * Reads the native ad unit id from the configuration and wraps it in a store.
 */
package adunits

import adsconfig.AdsConfigParams
import adunitstore.AdUnitStore
import config.Configuration

class AdUnitIdResolver(private val configuration: Configuration) {
    fun resolve() = AdUnitStore(configuration[AdsConfigParams.PH_NATIVE_AD_UNIT_ID])
}
