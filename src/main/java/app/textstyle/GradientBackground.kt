package app.textstyle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import app.color.ColorParser
import app.compose.ExpressionResolver

/**
 * The "GradientBackground" component: a box of its "children" on a gradient through its
 * "gradientColors" (two or more), top to bottom, or left to right when "gradientDirection" is
 * "Horizontal".
 */
@Composable
fun GradientBackground(map: LinkedHashMap<String, Any?>, modifier: Modifier) {
    val isDark = isDarkTheme()
    val colors = with(FontParser) { map.readProperty("gradientColors", emptyList<String>()) }.map { ColorParser.parseColor(it, isDark) }
    val horizontal = with(FontParser) { map.readProperty("gradientDirection", "Vertical") } == "Horizontal"
    val children = with(FontParser) { ExpressionResolver.resolveValue(map.readProperty("children", emptyList<Map<String, Any?>>()), map, false) }
    val brush = if (horizontal) Brush.horizontalGradient(colors) else Brush.verticalGradient(colors)
    Box(ModifierFactory.applyAttributes(if (colors.size > 1) modifier.background(brush) else modifier, map)) {
        children.forEach { ComponentRenderer.renderComponent(it) }
    }
}
