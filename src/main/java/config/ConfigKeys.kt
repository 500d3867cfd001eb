package config

object ConfigKeys {
    val PH_INTERSTITIAL_CAPPING_SECONDS = ConfigParam("interstitial_capping_seconds", 30L)
    val PH_ALLOWED_AD_TYPES = ConfigParam("allowed_ad_types", "native")
    val PH_IS_PAYWALL_FULLSCREEN = ConfigParam("is_paywall_fullscreen", false)

    /** The server-driven screen's component map, as a JSON object. */
    val PH_SERVER_DRIVEN_SCREEN = ConfigParam("server_driven_screen", "")
}
