/*
 * Builds a swipeable pager from a component map and draws a row of dots under it that follows the
 * pager's current page. renderIndicator reads the pages and dot styling, renderIndicatorRow lays
 * out one dot per page, and renderIndicatorDot draws a single dot. The pager state is shared: the
 * pager moves currentPage, and the row reads it on each recomposition to pick the active dot.
 */
package app.textstyle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.color.ColorParser
import app.compose.ExpressionResolver

/** The "Indicator" component: its "children" as pages to swipe, over dots that mark the current page. */
object IndicatorComposables {
    /**
     * Dots are "dotSize" dp (8), the current one "activeWidth" dp wide (16), "spacing" dp apart (6),
     * in "activeColor" and "inactiveColor".
     */
    @JvmStatic
    @Composable
    fun renderIndicator(map: LinkedHashMap<String, Any?>, modifier: Modifier) {
        // Read once, so every colour parsed in this call uses the same theme.
        val isDark = isDarkTheme()
        // The pager and the dot count both use this one list, which keeps page and dot counts in
        // step.
        val pages = with(FontParser) { ExpressionResolver.resolveValue(map.readProperty("children", emptyList<Map<String, Any?>>()), map, false) }
        fun color(key: String, default: String) = ColorParser.parseColor(with(FontParser) { map.readProperty(key, default) }, isDark)
        // A number read from the map becomes dp directly, so "dotSize": 10 gives 10.dp.
        fun size(key: String, default: Float) = with(FontParser) { map.readProperty(key, default) }.dp
        val state = rememberPagerState(pageCount = ListSizeSupplier(pages))
        Column(ModifierFactory.applyAttributes(modifier, map), horizontalAlignment = Alignment.CenterHorizontally) {
            // Here it is the page index, so pages[it] stays in range while the pager's count
            // matches pages.size.
            HorizontalPager(state) { ComponentRenderer.renderComponent(pages[it]) }
            renderIndicatorRow(state, pages.size, color("activeColor", "#000000|#FFFFFF"), color("inactiveColor", "#80808080"),
                size("dotSize", 8f), size("activeWidth", 16f), size("spacing", 6f), Modifier.padding(top = 8.dp))
        }
    }

    @JvmStatic
    @JvmName("renderIndicatorRow")
    @Composable
    fun renderIndicatorRow(state: PagerState, count: Int, activeColor: Color, inactiveColor: Color, dotSize: Dp, activeWidth: Dp, spacing: Dp, modifier: Modifier) {
        Row(modifier, Arrangement.spacedBy(spacing), Alignment.CenterVertically) {
            // Only the dot whose index equals currentPage is active, so count 3 on page 1 gives
            // inactive, active, inactive. Count 0 draws no dots.
            repeat(count) { renderIndicatorDot(dotSize, it == state.currentPage, activeColor, inactiveColor, activeWidth) }
        }
    }

    @JvmStatic
    @JvmName("renderIndicatorDot")
    @Composable
    fun renderIndicatorDot(size: Dp, active: Boolean, activeColor: Color, inactiveColor: Color, activeWidth: Dp) {
        // The height is always size, and only the active dot widens. With the defaults that is 16
        // by 8 dp, clipped by CircleShape into a pill, while other dots are 8 by 8 circles.
        Box(Modifier.size(if (active) activeWidth else size, size).clip(CircleShape).background(if (active) activeColor else inactiveColor))
    }
}
