package app.textstyle

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

// Turns font style and font weight names into their FontStyle and FontWeight values.
object FontParser {
    /**
     * Case-sensitive: null, "italic" or any other text returns null instead of a default style.
     */
    fun parseStyle(value: String?) = when (value) {
        "Italic" -> FontStyle.Italic
        "Normal" -> FontStyle.Normal
        else -> null
    }
    /**
     * Accepts a weight name, a bare number like "700" or "W700"; matching is exact and
     * case-sensitive, so "bold" or "750" returns null.
     */
    fun parseWeight(value: String?) = when (value) {
        "Medium" -> FontWeight.Medium
        "Normal" -> FontWeight.Normal
        "ExtraLight" -> FontWeight.ExtraLight
        "100", "W100" -> FontWeight.W100
        "200", "W200" -> FontWeight.W200
        "300", "W300" -> FontWeight.W300
        "400", "W400" -> FontWeight.W400
        "500", "W500" -> FontWeight.W500
        "600", "W600" -> FontWeight.W600
        "700", "W700" -> FontWeight.W700
        "800", "W800" -> FontWeight.W800
        "900", "W900" -> FontWeight.W900
        "Bold" -> FontWeight.Bold
        "Thin" -> FontWeight.Thin
        "Black" -> FontWeight.Black
        "Light" -> FontWeight.Light
        "SemiBold" -> FontWeight.SemiBold
        "ExtraBold" -> FontWeight.ExtraBold
        else -> null
    }
}
