package ads.nativead

/** Handed to a provider's loadAd by the manager that asked for the ad. */
internal class AdLoadContinuation(val manager: NativeAdManager)
