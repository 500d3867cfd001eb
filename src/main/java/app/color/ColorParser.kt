package app.color

import androidx.compose.ui.graphics.Color

object ColorParser {
    /**
     * "#RRGGBB", "#AARRGGBB" or a colour name such as "red"; "light|dark" gives the second colour
     * in dark mode. A string that is no colour gives Color.Unspecified, so the inherited colour
     * stays.
     */
    fun parseColor(value: String, isDark: Boolean): Color {
        val text = if (isDark) value.substringAfter('|') else value.substringBefore('|')
        return runCatching { Color(android.graphics.Color.parseColor(text.trim())) }.getOrDefault(Color.Unspecified)
    }
}
