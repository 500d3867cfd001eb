/*
 * Holds what the premium screen shows: the current and old price text, a CTA string resource id
 * and two flags.
 */
package app.premium

data class PremiumUiSuccess(
    val priceText: String?,
    val oldPriceText: String?,
    val isOneTimeOfferAvailable: Boolean,
    val ctaButtonText: Int,
    val isStartLikeAPro: Boolean
) {
    // hashCode and toString list the properties in a different order than the constructor
    override fun hashCode(): Int {
        // All five properties are combined, matching the generated equals, so equal states hash
        // alike, and null texts add 0.
        var result = isOneTimeOfferAvailable.hashCode()
        result = result * 31 + isStartLikeAPro.hashCode()
        result = result * 31 + ctaButtonText.hashCode()
        result = result * 31 + (priceText?.hashCode() ?: 0)
        result = result * 31 + (oldPriceText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PhPremiumUiSuccess(isOneTimeOfferAvailable=$isOneTimeOfferAvailable, isStartLikeAPro=$isStartLikeAPro, ctaButtonText=$ctaButtonText, priceText=$priceText, oldPriceText=$oldPriceText)"
}
