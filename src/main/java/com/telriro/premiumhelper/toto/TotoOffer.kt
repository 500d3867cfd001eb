package com.telriro.premiumhelper.toto

/** Which paywall a purchase came from. */
enum class TotoOffer { Relaunch, Onboarding }
