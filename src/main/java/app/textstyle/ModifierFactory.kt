package app.textstyle

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.color.ColorParser
import app.compose.ExpressionResolver
import app.expression.ExpressionEvaluator
import kotlin.math.roundToInt

/** Turns the generic attributes of a component map into a Modifier. */
object ModifierFactory {
    /** The RowScope or ColumnScope a component is placed in, for its "weight". */
    val LocalLayoutScope = staticCompositionLocalOf<Any?> { null }

    /** Dark mode for colours; null until the screen decides it. */
    @JvmField
    val LocalDarkTheme = staticCompositionLocalOf<Boolean?> { null }

    /**
     * "weight" (in a row or column), "fillMaxSize", "fillMaxWidth", "width", "height" (dp),
     * "background" (a colour) and "padding" (dp), in this order; absent ones change nothing.
     */
    @JvmStatic
    @Composable
    fun applyAttributes(modifier: Modifier, map: Map<String, Any?>): Modifier {
        val isDark = isDarkTheme()
        val scope = LocalLayoutScope.current
        var result = modifier
        (value(map, "weight") as? Number)?.let { weight ->
            if (scope is RowScope) result = with(scope) { result.weight(weight.toFloat()) }
            if (scope is ColumnScope) result = with(scope) { result.weight(weight.toFloat()) }
        }
        if (value(map, "fillMaxSize") == true) result = result.fillMaxSize()
        if (value(map, "fillMaxWidth") == true) result = result.fillMaxWidth()
        (value(map, "width") as? Number)?.let { result = result.width(it.toFloat().dp) }
        (value(map, "height") as? Number)?.let { result = result.height(it.toFloat().dp) }
        (value(map, "background") as? String)?.let { result = result.background(ColorParser.parseColor(it, isDark)) }
        (value(map, "padding") as? Number)?.let { result = result.padding(it.toFloat().dp) }
        return result
    }

    /** With "draggable": true, each drag reports its movement in pixels along x and along y. */
    fun applyDrag(modifier: Modifier, map: Map<String, Any?>, onDragX: (Float) -> Unit, onDragY: (Float) -> Unit): Modifier =
        if (value(map, "draggable") != true) modifier else modifier.pointerInput(Unit) {
            detectDragGestures { change, amount ->
                change.consume()
                onDragX(amount.x)
                onDragY(amount.y)
            }
        }

    /** With "draggable": true, the component is moved by the given x and y in pixels. */
    fun applyTranslation(modifier: Modifier, map: Map<String, Any?>, x: () -> Float, y: () -> Float): Modifier =
        if (value(map, "draggable") != true) modifier else modifier.offset { IntOffset(x().roundToInt(), y().roundToInt()) }

    // A "{...}" value is evaluated like every other property: with "#" by the resolver.
    @Suppress("UNCHECKED_CAST")
    private fun value(map: Map<String, Any?>, key: String): Any? {
        val raw = map[key]
        if (raw !is String || !raw.startsWith("{") || !raw.endsWith("}")) return raw
        val expression = raw.substring(1, raw.length - 1)
        val variables = map["variables"] as? Map<String, Any?> ?: emptyMap()
        return if (expression.contains("#")) ExpressionResolver.resolveReference(expression, variables) else ExpressionEvaluator.evaluate(expression, variables)
    }
}

/** Whether components take their dark colours. */
@Composable
fun isDarkTheme(): Boolean = ModifierFactory.LocalDarkTheme.current ?: false
