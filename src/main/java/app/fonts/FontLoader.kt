package app.fonts

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.textstyle.TextStyle

/** Finds the font family a text names. */
interface FontLoader {
    suspend fun load(name: String?, weight: FontWeight?, config: TextStyle?): FontFamily?
}

/**
 * Knows the platform's generic families; any other name gives null, so the text keeps the
 * family it inherits. The weight is applied by the text style.
 */
class DefaultFontLoader : FontLoader {
    override suspend fun load(name: String?, weight: FontWeight?, config: TextStyle?): FontFamily? = when (name) {
        "Default" -> FontFamily.Default
        "SansSerif" -> FontFamily.SansSerif
        "Serif" -> FontFamily.Serif
        "Monospace" -> FontFamily.Monospace
        "Cursive" -> FontFamily.Cursive
        else -> null
    }
}
