package screen

/** A paywall screen. */
interface PremiumView
