package adsconfig

/** The app's ad settings handed to the native-ad providers. */
class AdConfig
