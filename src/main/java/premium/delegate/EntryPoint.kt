package premium.delegate

/** Where the paywall was opened from. */
enum class EntryPoint { START_LIKE_PRO, RELAUNCH }
