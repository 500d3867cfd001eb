package premium.delegate

/** offer: the source the paywall was opened for, if any. */
class PremiumParams(val entryPoint: EntryPoint, val offer: String?)
