/*
 * Renders a button described by a property map. Each property is read through lookup, which fills
 * in defaults, evaluates "{...}" expressions against the map's "variables", converts numbers to
 * the requested type and passes the result through ExpressionResolver.resolveValue. renderButton
 * turns the resulting strings into colors, a shape, an arrangement, an alignment and padding,
 * falling back to defaults for unknown names, and hands them all to ClickableBorder. A click
 * forwards the "onClick" string to the handler from ButtonComponents.LocalClickHandler, and each
 * child map is drawn through ComponentRenderer.
 */
package app.textstyle

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.color.ColorParser
import app.compose.ExpressionResolver
import app.expression.ExpressionEvaluator
import app.ui.ClickableBorder
import java.util.LinkedHashMap

/**
 * Converts a raw value to the requested type; numbers are widened or narrowed
 * for the numeric targets, anything else must already be of that type.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <reified T : Any> convertValue(value: Any?): T? = when (T::class) {
    // For example, an Int 3 requested as Float becomes 3.0f, while a String requested as Float
    // yields null, so the caller's default applies.
    Float::class -> if (value is Number) value.toFloat() as T else value as? T
    Double::class -> if (value is Number) value.toDouble() as T else value as? T
    Int::class -> if (value is Number) value.toInt() as T else value as? T
    Long::class -> if (value is Number) value.toLong() as T else value as? T
    else -> value as? T
}

/**
 * Reads a property of a component. Values written as "{...}" are expressions that are
 * evaluated against the map's "variables" before being converted to the requested type.
 */
private inline fun <reified T : Any> lookup(map: Map<String, Any?>, key: String, default: T? = null): T? {
    // A map access that throws is printed with the key and treated as null.
    var raw = runCatching { map[key] }
        .onFailure { println("Error: ${it.message} - $key") }
        .getOrNull()
    // The default replaces only an absent key. An explicit null still ends at the default, because
    // convertValue(null) returns null and the fallback below applies.
    if (raw == null && !map.containsKey(key)) {
        raw = default
    }
    // Only brace-wrapped strings are expressions, and the default itself can be one. For example,
    // "{count + 1}" yields the expression "count + 1".
    val value = if (raw is String && raw.startsWith("{") && raw.endsWith("}")) {
        val expression = raw.substring(1, raw.length - 1)
        // Expressions containing "#" go to the hash resolver; all others go to the evaluator;
        // both get an empty map when "variables" is missing.
        val evaluated = if (expression.contains("#")) {
            @Suppress("UNCHECKED_CAST")
            ExpressionResolver.resolveReference(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
        } else {
            @Suppress("UNCHECKED_CAST")
            ExpressionEvaluator.evaluate(expression, map["variables"] as? Map<String, Any?> ?: emptyMap())
        }
        // If the evaluated result cannot be converted to T, the default is used instead.
        convertValue<T>(evaluated) ?: default
    } else {
        convertValue<T>(raw) ?: default
    }
    // The whole map goes to resolveValue, with the flag set to true only for keys starting with
    // "gradient". A null value skips resolution.
    return value?.let { ExpressionResolver.resolveValue(it, map, key.startsWith("gradient")) }
}

@Composable
fun renderButton(
    component: LinkedHashMap<String, Any?>,
    modifier: Modifier
) {
    // Extract parameters
    val onClickAction = lookup<String>(component, "onClick")
    // The default also fixes T through inference; here it is Boolean.
    val enabled = lookup(component, "enabled", true)!!
    val backgroundColorStr = lookup<String>(component, "backgroundColor")
    val contentColorStr = lookup<String>(component, "contentColor")
    val borderColorStr = lookup<String>(component, "borderColor")
    // A numeric value such as 2 is widened to 2f by convertValue.
    val borderWidth = lookup(component, "borderWidth", 0f)!!
    val shapeType = lookup(component, "shape", "Rectangle")!!
    val cornerRadius = lookup(component, "cornerRadius", 8f)!!
    val horizontalArrangementStr = lookup(component, "horizontalArrangement", "Center")!!
    val verticalAlignmentStr = lookup(component, "verticalAlignment", "CenterVertically")!!

    val children = lookup<List<Any?>>(component, "children", emptyList())!!
    val contentPaddingConfig = lookup<Map<String, Any?>>(component, "contentPadding")

    // Each missing side takes its own default, so {"top": 4} gives 16, 4, 16, 12. Lookups here
    // read the nested map's own "variables", not the component's.
    val contentPadding: PaddingValues = if (contentPaddingConfig != null) {
        val start = lookup(contentPaddingConfig, "start", 16f)!!
        val top = lookup(contentPaddingConfig, "top", 12f)!!
        val end = lookup(contentPaddingConfig, "end", 16f)!!
        val bottom = lookup(contentPaddingConfig, "bottom", 12f)!!
        PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
    } else {
        PaddingValues(horizontal = 16.dp, vertical = 12.dp)
    }

    val isDarkTheme = isDarkTheme()
    // A missing color stays Color.Unspecified. Present colors are parsed with the current theme
    // flag.
    val backgroundColor = if (backgroundColorStr != null) {
        ColorParser.parseColor(backgroundColorStr, isDarkTheme)
    } else {
        Color.Unspecified
    }
    val contentColor = if (contentColorStr != null) {
        ColorParser.parseColor(contentColorStr, isDarkTheme)
    } else {
        Color.Unspecified
    }
    val borderColor = if (borderColorStr != null) {
        ColorParser.parseColor(borderColorStr, isDarkTheme)
    } else {
        Color.Unspecified
    }

    // Determine shape
    val shape: Shape = when (shapeType) {
        "Rectangle" -> RectangleShape
        "RoundedCorner" -> RoundedCornerShape(cornerRadius.dp)
        "Circle" -> CircleShape
        else -> RectangleShape
    }

    // Determine horizontal arrangement
    val horizontalArrangement = when (horizontalArrangementStr) {
        "Start" -> Arrangement.Start
        "End" -> Arrangement.End
        "Center" -> Arrangement.Center
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        else -> Arrangement.Center
    }

    // An unrecognised name falls back to CenterVertically, the same as the default.
    val verticalAlignment = when (verticalAlignmentStr) {
        "Top" -> Alignment.Top
        "CenterVertically" -> Alignment.CenterVertically
        "Bottom" -> Alignment.Bottom
        else -> Alignment.CenterVertically
    }

    // Remembered, so the same interaction source survives recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val actionHandler = ButtonComponents.LocalClickHandler.current
    // The lambda is rebuilt only when the action string or the handler changes. With no "onClick",
    // clicking does nothing, but the button still reacts when enabled.
    val onClick = remember(onClickAction, actionHandler) {
        { if (onClickAction != null) actionHandler(onClickAction) }
    }

    // Arguments are positional, so their order must match ClickableBorder's parameters. The
    // modifier is first extended with the component's attributes by
    // ModifierFactory.applyAttributes.
    ClickableBorder(
        onClick,
        enabled,
        shape,
        backgroundColor,
        contentColor,
        contentPadding,
        borderColor,
        borderWidth.dp,
        ModifierFactory.applyAttributes(modifier, component),
        LocalIndication.current,
        interactionSource,
        horizontalArrangement,
        verticalAlignment
    ) {
        // Each child must be a map, or the cast throws. Children are drawn in list order.
        children.forEach { child ->
            @Suppress("UNCHECKED_CAST")
            ComponentRenderer.renderComponent(child as Map<String, Any?>, Modifier)
        }
    }
}
