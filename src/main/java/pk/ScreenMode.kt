package pk

/** How the paywall fills the screen, as analytics names it. */
enum class ScreenMode(val value: String) { FULLSCREEN("fullscreen"), DEFAULT("default") }
