/*
 * Ads configuration keys with their defaults: the provider and the native unit id.
 */
package adsconfig

import config.ConfigParam

object AdsConfigParams {
    val PH_ADS_PROVIDER = ConfigParam("ads_provider", "admob")
    val PH_NATIVE_AD_UNIT_ID = ConfigParam("native_ad_unit_id", "")
}
