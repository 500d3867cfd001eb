/*
 * Lists each remote-config key the helper reads, with its fallback value. The default's type
 * decides how Configuration parses the remote string: as a Boolean, as a Long, or as plain text.
 */
package config

object ConfigKeys {
    /**
     * A Long, in seconds; a remote value that is not a number falls back to 30.
     */
    val PH_INTERSTITIAL_CAPPING_SECONDS = ConfigParam("interstitial_capping_seconds", 30L)
    /**
     * A comma-separated list of ad type names, matched case-insensitively.
     */
    val PH_ALLOWED_AD_TYPES = ConfigParam("allowed_ad_types", "native")
    val PH_MAIN_SKU = ConfigParam("main_sku", "")
    /**
     * An alias: the main offer and the main SKU read the same key.
     */
    val MAIN_OFFER = PH_MAIN_SKU
    val DISCOUNT_OFFER = ConfigParam("onetime_offer_sku", "")
    val DISCOUNT_OLD_PRICE_OFFER = ConfigParam("onetime_offer_strikethrough_sku", "")
    val PH_SHOW_TRIAL_ON_CTA = ConfigParam("show_trial_on_cta", false)
    val PH_ENABLE_CONTRAST_CHECKER = ConfigParam("enable_contrast_checker", false)
    val PH_SHOW_MANAGE_SUBSCRIPTIONS_SETTINGS_ITEM = ConfigParam("show_manage_subscriptions_settings_item", true)
    val PH_IS_PAYWALL_FULLSCREEN = ConfigParam("is_paywall_fullscreen", false)

    /** The server-driven screen's component map, as a JSON object. */
    val PH_SERVER_DRIVEN_SCREEN = ConfigParam("server_driven_screen", "")
}
