package nk

/** The paywall's kind, as analytics names it. */
enum class PaywallType(val value: String) { ONBOARDING("onboarding"), RELAUNCH("relaunch"), ONE_TIME_OFFER("one_time_offer") }
