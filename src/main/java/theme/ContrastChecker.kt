package theme

import android.content.Context
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import logging.Logger

/** Debug check of a theme's colour pairs against the WCAG contrast minimums. */
object ContrastChecker {
    enum class Level(val minRatio: Double) { NORMAL_TEXT(4.5), LARGE_TEXT(3.0), NON_TEXT_UI(3.0) }

    /** Logs a warning when the foreground attr's colour (at the opacity attr's alpha) is too faint on the background's. */
    fun check(context: Context, foregroundAttr: Int, backgroundAttr: Int, opacityAttr: Int?, level: Level) {
        val value = TypedValue()
        val theme = context.theme
        if (!theme.resolveAttribute(foregroundAttr, value, true)) return
        var foreground = value.data
        if (!theme.resolveAttribute(backgroundAttr, value, true)) return
        val background = value.data or 0xFF000000.toInt()
        if (opacityAttr != null && theme.resolveAttribute(opacityAttr, value, true)) {
            foreground = ColorUtils.setAlphaComponent(foreground, (value.float * 255).toInt())
        }
        val ratio = ColorUtils.calculateContrast(ColorUtils.compositeColors(foreground, background), background)
        if (ratio < level.minRatio) {
            Logger.w("Contrast ${"%.2f".format(ratio)} < ${level.minRatio} for ${context.resources.getResourceEntryName(foregroundAttr)} on ${context.resources.getResourceEntryName(backgroundAttr)}")
        }
    }
}
