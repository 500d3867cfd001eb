/*
 * Renders a Compose Row from a map that describes a component. The children, horizontalArrangement
 * and verticalAlignment values each pass through brace-expression evaluation and then
 * ExpressionResolver.resolveValue. The resulting names are matched to Compose arrangement and
 * alignment values, falling back to Start and Top. The modifier is built from the map's
 * attributes, then given translation lambdas that read two remembered states.
 */
package app.textstyle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.ExpressionResolver
import app.expression.ExpressionEvaluator
import helper.ComposerHelper

@Composable
fun Row(map: LinkedHashMap<String, Any?>, modifier: Modifier) {
    // Any exception from the lookup is printed with its key and swallowed, so the caller gets
    // null.
    fun value(key: String): Any? {
        val result = runCatching { map[key] }
        val failure = result.exceptionOrNull()
        if (failure != null) {
            println("Error: ${failure.message} - $key")
        }
        return result.getOrNull()
    }

    fun value(key: String, default: Any?): Any? {
        val raw = value(key)
        // The default applies only when the key is absent; a key present with a null value stays
        // null, e.g. a null "children" later falls back to an empty list through the safe cast.
        return if (raw == null && !map.containsKey(key)) default else raw
    }

    // Values wrapped in braces are resolved against the "variables" map
    fun evaluate(value: Any?): Any? {
        if (value !is String) return value
        val isExpression = value.startsWith("{") && value.endsWith("}")
        if (isExpression) {
            val data = value.substring(1, value.length - 1)
            val variableMap = map["variables"]
            // A "#" anywhere in the braced text, as in "{x#y}", selects reference resolution
            // instead of expression evaluation.
            return if (data.contains("#")) {
                ExpressionResolver.resolveReference(data, variableMap as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(data, variableMap as? Map<String, Any?> ?: emptyMap())
            }
        }
        return value
    }

    val content = evaluate(value("children", emptyList<Any?>())) as? List<*> ?: emptyList<Any?>()
    // The third argument is always false here, since "children" does not start with "gradient";
    // the same holds for the two calls below.
    val childList = ExpressionResolver.resolveValue(content, map, "children".startsWith("gradient"))

    val horizontalArrangementRaw = evaluate(value("horizontalArrangement", "Start")) as? String ?: "Start"
    // resolveValue must return a String here, or the cast throws.
    val horizontalArrangementName = ExpressionResolver.resolveValue(horizontalArrangementRaw, map, "horizontalArrangement".startsWith("gradient")) as String

    val verticalAlignmentRaw = evaluate(value("verticalAlignment", "Top")) as? String ?: "Top"
    val verticalAlignmentName = ExpressionResolver.resolveValue(verticalAlignmentRaw, map, "verticalAlignment".startsWith("gradient")) as String

    // Unrecognised names such as "Centre" fall back to Start.
    val horizontalArrangement = when (horizontalArrangementName) {
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        "End" -> Arrangement.End
        "Start" -> Arrangement.Start
        "Center" -> Arrangement.Center
        else -> Arrangement.Start
    }

    // Anything other than Bottom or CenterVertically, including "Center", gives Top.
    val verticalAlignment = when (verticalAlignmentName) {
        "Bottom" -> Alignment.Bottom
        "CenterVertically" -> Alignment.CenterVertically
        else -> Alignment.Top
    }
    val translateXState = ComposerHelper.rememberTranslation()
    val translateYState = ComposerHelper.rememberTranslation()

    val baseModifier = ModifierFactory.applyAttributes(modifier, map)
    val finalModifier = ModifierFactory.applyTranslation(
        baseModifier,
        map,
        remember(translateXState) { { translateXState.value } },
        remember(translateYState) { { translateYState.value } }
    )

    Row(
        modifier = finalModifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        // Children see this RowScope through ModifierFactory.LocalLayoutScope.
        CompositionLocalProvider(ModifierFactory.LocalLayoutScope provides this) {
            // Every child must be a Map, or the cast throws.
            childList.forEach { ComponentRenderer.renderComponent(it as Map<String, Any?>) }
        }
    }
}
