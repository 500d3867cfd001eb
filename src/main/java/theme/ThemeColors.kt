package theme

/** A stored paywall palette (JSON); colours as Color.parseColor reads them. */
class ThemeColors(val btnTextTint: String?, val btnBg: String?, val backgroundColor: String?, val textColor: String?)
