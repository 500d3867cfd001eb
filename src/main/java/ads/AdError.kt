/*
 * Reasons an ad was not loaded, each with the text that log writes out as an error.
 */
package ads

import logging.Logger

/** Why an ad was not loaded. */
enum class AdError(val message: String) {
    PremiumUser("No ads for a user with a purchase"),
    AdTypeForbidden("This ad type is not allowed by the configuration"),
    MissingAdUnitId("No ad unit id for this ad type");

    fun log(tag: String, type: AdType) = Logger.error("$tag $type: $message")
}
