package config

object ConfigKeys {
    val PH_INTERSTITIAL_CAPPING_SECONDS = ConfigParam("interstitial_capping_seconds", 30L)
    val PH_ALLOWED_AD_TYPES = ConfigParam("allowed_ad_types", "native")
}
