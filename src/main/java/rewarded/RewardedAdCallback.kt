package rewarded

/** Told about a rewarded ad shown through PremiumHelper.ads. */
open class RewardedAdCallback
