/*
 * Builds a Compose Column from a map-based component description. Each of children,
 * verticalArrangement and horizontalAlignment goes through the same steps: a guarded read, a
 * default when the key is absent, resolution of a "{...}" expression against map["variables"], a
 * typed fallback, and a final ExpressionResolver.resolveValue pass. The two strings are then
 * matched to Compose arrangement and alignment values. The modifier gets the map's attributes plus
 * drag handling, and each child map goes back to ComponentRenderer inside the column's scope.
 */
package app.textstyle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.ExpressionResolver
import app.expression.ExpressionEvaluator
import helper.ComposerHelper

@Composable
fun renderColumn(map: LinkedHashMap<String, Any?>, modifier: Modifier) {

    // A failed read is printed with the key name and treated as null, so rendering continues with
    // the default.
    val childrenRaw = runCatching { map["children"] }.getOrElse {
        println("Error: ${it.message} - children")
        null
    }

    // Only a missing key gives the default here. A key present with a null value reaches the else
    // branch, where the null fails the cast and also ends as an empty list.
    val resolvedChildrenRaw = if (childrenRaw == null && !map.containsKey("children")) {
        emptyList<Any>()
    } else {
        // A string such as "{items}" is treated as an expression: "items" is evaluated with the
        // variables, and any result that is not a list becomes an empty list.
        if (childrenRaw is String && childrenRaw.startsWith("{") && childrenRaw.endsWith("}")) {
            // Strip the surrounding braces of a "{...}" expression
            val expr = childrenRaw.substring(1, childrenRaw.length - 1)
            // Expressions containing "#" take the ExpressionResolver path, the others the evaluator;
            // both fall back to an empty map when "variables" is missing or not a Map.
            val result = if (expr.contains("#")) {
                @Suppress("UNCHECKED_CAST")
                ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                @Suppress("UNCHECKED_CAST")
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            (result as? List<Map<String, Any>>) ?: emptyList()
        } else {
            // A plain non-list value, for example a string without braces, becomes an empty list.
            @Suppress("UNCHECKED_CAST")
            (childrenRaw as? List<Map<String, Any>>) ?: emptyList()
        }
    }

    // The flag is only set for gradient keys
    val children = ExpressionResolver.resolveValue(resolvedChildrenRaw, map, "children".startsWith("gradient")) as List<Map<*, *>>

    val verticalArrangementRaw = runCatching { map["verticalArrangement"] }.getOrElse {
        println("Error: ${it.message} - verticalArrangement")
        null
    }

    // Same steps as for children, with "Top" as the default and as the fallback for any non-string
    // result.
    val resolvedVerticalArrangementRaw = if (verticalArrangementRaw == null && !map.containsKey("verticalArrangement")) {
        "Top"
    } else {
        if (verticalArrangementRaw is String && verticalArrangementRaw.startsWith("{") && verticalArrangementRaw.endsWith("}")) {
            val expr = verticalArrangementRaw.substring(1, verticalArrangementRaw.length - 1)
            val result = if (expr.contains("#")) {
                @Suppress("UNCHECKED_CAST")
                ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                @Suppress("UNCHECKED_CAST")
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            (result as? String) ?: "Top"
        } else {
            (verticalArrangementRaw as? String) ?: "Top"
        }
    }

    val verticalArrangement = ExpressionResolver.resolveValue(resolvedVerticalArrangementRaw, map, "verticalArrangement".startsWith("gradient")) as String

    val horizontalAlignmentRaw = runCatching { map["horizontalAlignment"] }.getOrElse {
        println("Error: ${it.message} - horizontalAlignment")
        null
    }

    // "Start" serves as both the default and the fallback.
    val resolvedHorizontalAlignmentRaw = if (horizontalAlignmentRaw == null && !map.containsKey("horizontalAlignment")) {
        "Start"
    } else {
        if (horizontalAlignmentRaw is String && horizontalAlignmentRaw.startsWith("{") && horizontalAlignmentRaw.endsWith("}")) {
            val expr = horizontalAlignmentRaw.substring(1, horizontalAlignmentRaw.length - 1)
            val result = if (expr.contains("#")) {
                @Suppress("UNCHECKED_CAST")
                ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                @Suppress("UNCHECKED_CAST")
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            (result as? String) ?: "Start"
        } else {
            (horizontalAlignmentRaw as? String) ?: "Start"
        }
    }

    val horizontalAlignment = ExpressionResolver.resolveValue(resolvedHorizontalAlignmentRaw, map, "horizontalAlignment".startsWith("gradient")) as String

    // Matching is exact and case-sensitive: "SpaceEvenly" maps to Arrangement.SpaceEvenly, while
    // "top" or "center" falls to Arrangement.Top.
    val arrangement = when (verticalArrangement) {
        "Top" -> Arrangement.Top
        "Bottom" -> Arrangement.Bottom
        "Center" -> Arrangement.Center
        "SpaceBetween" -> Arrangement.SpaceBetween
        "SpaceAround" -> Arrangement.SpaceAround
        "SpaceEvenly" -> Arrangement.SpaceEvenly
        else -> Arrangement.Top
    }

    // Only these three names match, so "Center", which is valid for the vertical property, gives
    // Alignment.Start here.
    val alignment = when (horizontalAlignment) {
        "Start" -> Alignment.Start
        "End" -> Alignment.End
        "CenterHorizontally" -> Alignment.CenterHorizontally
        else -> Alignment.Start
    }

    // Separate horizontal and vertical translations; the drag callbacks below add each delta to
    // them.
    val dragX = ComposerHelper.rememberTranslation()
    val dragY = ComposerHelper.rememberTranslation()

    // Attributes are applied first, and drag handling wraps that result.
    Column(
        modifier = ModifierFactory.applyDrag(ModifierFactory.applyAttributes(modifier, map), map, { dragX.value += it }, { dragY.value += it }),
        verticalArrangement = arrangement,
        horizontalAlignment = alignment
    ) {
        // Exposes this ColumnScope to nested renderers through ModifierFactory.LocalLayoutScope.
        CompositionLocalProvider(ModifierFactory.LocalLayoutScope provides this) {
            // Children render in list order, each cast to a string-keyed map.
            children.forEach { ComponentRenderer.renderComponent(it as Map<String, Any?>) }
        }
    }
}
