package ads

/** Told about an interstitial shown through PremiumHelper.ads. */
open class InterstitialCallback
