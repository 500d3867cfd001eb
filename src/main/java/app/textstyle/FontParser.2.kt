package app.textstyle

import androidx.compose.ui.unit.sp
import app.compose.resolveReference
import app.compose.resolveStyleValue
import canvas.render.Color2
import d3.ParsedTextStyle
import ng.parseColor
import og.evaluateExpression
import p3.o_2

// Helper function to parse text style definition
fun parseTextStyle(styleDef: Map<String, Any>?, variables: Boolean): ParsedTextStyle? {
    // A null definition gives a null result, which is distinct from an empty map. An empty map
    // yields a style built entirely from defaults.
    if (styleDef == null) return null

    // Any exception from the lookup is printed and the value is treated as absent. A missing key
    // simply gives null without reaching onFailure.
    val textColorExpr = runCatching { styleDef["color"] }
        .onFailure { println("Error: ${it.message} - color") }
        .getOrNull()

    // A key that is present with a null value still enters this block. It then falls through to
    // the literal branch and yields null.
    val textColor = if (textColorExpr != null || styleDef.containsKey("color")) {
        val colorStr = textColorExpr as? String

        when {
            // Values wrapped in braces are expressions
            colorStr != null && colorStr.startsWith("{") && colorStr.endsWith("}") -> {
                // Strips exactly one brace from each end, so "{a.b}" yields "a.b" and "{}" yields
                // an empty expression. A one-character value cannot both start with '{' and end
                // with '}'.
                val expr = colorStr.substring(1, colorStr.length - 1)

                // Expressions containing '#' are resolved directly against the variables map
                val resolved = if (expr.contains("#")) {
                    // The '#' path needs styleDef["variables"] to be a non-null map. If the entry
                    // is missing or has another type, this cast throws instead of falling back to
                    // an empty map as the other path does.
                    resolveReference(expr, styleDef["variables"] as Map<String, Any?>)
                } else {
                    (styleDef["variables"] as? Map<String, Any?> ?: emptyMap<String, Any?>()).let {
                        // Expressions without '#' are evaluated against the variables map, or
                        // against an empty map when it is absent or not a map.
                        evaluateExpression(expr, it)
                    }
                }

                // The subject is String::class, so only the else branch can match. The resolved
                // value passes through only when it is already a String, and anything else,
                // numbers included, becomes null.
                when (String::class) {
                    Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                    Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                    Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                    Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                    else -> resolved as? String
                }
            }
            else -> {
                // Same rule as the expression branch: only a literal String survives, and a
                // numeric colour value becomes null.
                when (String::class) {
                    Float::class -> if (textColorExpr is Number) textColorExpr.toFloat() as String else if (textColorExpr is String) textColorExpr else null
                    Double::class -> if (textColorExpr is Number) textColorExpr.toDouble() as String else if (textColorExpr is String) textColorExpr else null
                    Int::class -> if (textColorExpr is Number) textColorExpr.toInt() as String else if (textColorExpr is String) textColorExpr else null
                    Long::class -> if (textColorExpr is Number) textColorExpr.toLong() as String else if (textColorExpr is String) textColorExpr else null
                    else -> textColorExpr as? String
                }
            }
        }
    } else null

    val finalTextColorStr = if (textColor != null) {
        // The last argument is always false, since "color" does not start with "gradient". The
        // same holds for every property below.
        resolveStyleValue(textColor, styleDef, "color".startsWith("gradient"))
    } else null

    // Each property below repeats the colour pattern: lookup, optional brace expression, type
    // narrowing, then resolveStyleValue.
    val fontSizeExpr = runCatching { styleDef["fontSize"] }
        .onFailure { println("Error: ${it.message} - fontSize") }
        .getOrNull()

    val fontSize = if (fontSizeExpr != null || styleDef.containsKey("fontSize")) {
        val sizeStr = fontSizeExpr as? String

        when {
            sizeStr != null && sizeStr.startsWith("{") && sizeStr.endsWith("}") -> {
                val expr = sizeStr.substring(1, sizeStr.length - 1)

                val resolved = if (expr.contains("#")) {
                    resolveReference(expr, styleDef["variables"] as Map<String, Any?>)
                } else {
                    (styleDef["variables"] as? Map<String, Any?> ?: emptyMap<String, Any?>()).let {
                        evaluateExpression(expr, it)
                    }
                }

                // The subject is Float::class, so the Float branch always matches. Any Number is
                // widened or narrowed with toFloat, so an Int 14 gives 14.0f and a Double 12.5
                // gives 12.5f. A non-number gives null.
                when (Float::class) {
                    Float::class -> if (resolved is Number) resolved.toFloat() else resolved as? Float
                    Double::class -> if (resolved is Number) resolved.toDouble() as Float else resolved as? Float
                    Int::class -> if (resolved is Number) resolved.toInt() as Float else resolved as? Float
                    Long::class -> if (resolved is Number) resolved.toLong() as Float else resolved as? Float
                    else -> resolved as? Float
                }
            }
            // Handle literal value
            else -> {
                // The same rule applies to a literal font size. A bare 16 in the map gives 16.0f,
                // while the string "16" is not a Number or a Float and gives null.
                when (Float::class) {
                    Float::class -> if (fontSizeExpr is Number) fontSizeExpr.toFloat() else fontSizeExpr as? Float
                    Double::class -> if (fontSizeExpr is Number) fontSizeExpr.toDouble() as Float else fontSizeExpr as? Float
                    Int::class -> if (fontSizeExpr is Number) fontSizeExpr.toInt() as Float else fontSizeExpr as? Float
                    Long::class -> if (fontSizeExpr is Number) fontSizeExpr.toLong() as Float else fontSizeExpr as? Float
                    else -> fontSizeExpr as? Float
                }
            }
        }
    } else null
    // resolveStyleValue runs only on a non-null size, so a missing or unconvertible size skips it
    // entirely.
    val finalFontSize = if (fontSize != null) {
        resolveStyleValue(fontSize, styleDef, "fontSize".startsWith("gradient"))
    } else null


    val fontWeightExpr = runCatching { styleDef["fontWeight"] }
        .onFailure { println("Error: ${it.message} - fontWeight") }
        .getOrNull()

    // Font weight is kept as a String here. A numeric weight such as 700 becomes null before
    // parseWeight sees it, unless it is written as a string.
    val fontWeightStr = if (fontWeightExpr != null || styleDef.containsKey("fontWeight")) {
        val weightStr = fontWeightExpr as? String

        when {
            weightStr != null && weightStr.startsWith("{") && weightStr.endsWith("}") -> {
                val expr = weightStr.substring(1, weightStr.length - 1)
                val resolvedFontWeight = if (expr.contains("#")) {
                    resolveReference(expr, styleDef["variables"] as Map<String, Any?>)
                } else {
                    (styleDef["variables"] as? Map<String, Any?> ?: emptyMap<String, Any?>()).let {
                        evaluateExpression(expr, it)
                    }
                }
                when (String::class) {
                    Float::class -> if (resolvedFontWeight is Number) resolvedFontWeight.toFloat() as String else resolvedFontWeight as? String
                    Double::class -> if (resolvedFontWeight is Number) resolvedFontWeight.toDouble() as String else resolvedFontWeight as? String
                    Int::class -> if (resolvedFontWeight is Number) resolvedFontWeight.toInt() as String else resolvedFontWeight as? String
                    Long::class -> if (resolvedFontWeight is Number) resolvedFontWeight.toLong() as String else resolvedFontWeight as? String
                    else -> resolvedFontWeight as? String
                }
            }
            else -> {
                when (String::class) {
                    Float::class -> if (fontWeightExpr is Number) fontWeightExpr.toFloat() as String else if (fontWeightExpr is String) fontWeightExpr else null
                    Double::class -> if (fontWeightExpr is Number) fontWeightExpr.toDouble() as String else if (fontWeightExpr is String) fontWeightExpr as String else null
                    Int::class -> if (fontWeightExpr is Number) fontWeightExpr.toInt() as String else if (fontWeightExpr is String) fontWeightExpr as String else null
                    Long::class -> if (fontWeightExpr is Number) fontWeightExpr.toLong() as String else if (fontWeightExpr is String) fontWeightExpr as String else null
                    else -> fontWeightExpr as? String
                }
            }
        }
    } else null
    val finalFontWeightStr = if (fontWeightStr != null) {
        resolveStyleValue(fontWeightStr, styleDef, "fontWeight".startsWith("gradient"))
    } else null


    val fontStyleExpr = runCatching { styleDef["fontStyle"] }
        .onFailure { println("Error: ${it.message} - fontStyle") }
        .getOrNull()

    // Font style follows the same String-only rule as font weight.
    val fontStyleStr = if (fontStyleExpr != null || styleDef.containsKey("fontStyle")) {
        val styleStr = fontStyleExpr as? String

        when {
            styleStr != null && styleStr.startsWith("{") && styleStr.endsWith("}") -> {
                val expr = styleStr.substring(1, styleStr.length - 1)

                // Resolve the expression with the variables map
                val resolved = if (expr.contains("#")) {
                    resolveReference(expr, styleDef["variables"] as Map<String, Any?>)
                } else {
                    (styleDef["variables"] as? Map<String, Any?> ?: emptyMap<String, Any?>()).let {
                        evaluateExpression(expr, it)
                    }
                }

                // Convert resolved value to desired type (String in this case)
                when (String::class) {
                    Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                    Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                    Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                    Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                    else -> resolved as? String
                }
            }
            // Handle literal value
            else -> {
                when (String::class) {
                    Float::class -> if (fontStyleExpr is Number) fontStyleExpr.toFloat() as String else if (fontStyleExpr is String) fontStyleExpr as String else null
                    Double::class -> if (fontStyleExpr is Number) fontStyleExpr.toDouble() as String else if (fontStyleExpr is String) fontStyleExpr as String else null
                    Int::class -> if (fontStyleExpr is Number) fontStyleExpr.toInt() as String else if (fontStyleExpr is String) fontStyleExpr as String else null
                    Long::class -> if (fontStyleExpr is Number) fontStyleExpr.toLong() as String else if (fontStyleExpr is String) fontStyleExpr as String else null
                    else -> fontStyleExpr as? String
                }
            }
        }
    } else null
    val finalfontStyleStr = if (fontStyleStr != null) {
        resolveStyleValue(fontStyleStr, styleDef, "fontStyle".startsWith("gradient"))
    } else null

    // Text decoration follows the same String-only rule. A null result is still passed on to
    // toTextDecoration.
    val textDecorationExpr = runCatching { styleDef["textDecoration"] }
        .onFailure { println("Error: ${it.message} - textDecoration") }
        .getOrNull()

    val textDecorationStr = if (textDecorationExpr != null || styleDef.containsKey("textDecoration")) {
        val decorationStr = textDecorationExpr as? String

        when {
            decorationStr != null && decorationStr.startsWith("{") && decorationStr.endsWith("}") -> {
                val expr = decorationStr.substring(1, decorationStr.length - 1)

                val resolved = if (expr.contains("#")) {
                    resolveReference(expr, styleDef["variables"] as Map<String, Any?>)
                } else {
                    (styleDef["variables"] as? Map<String, Any?> ?: emptyMap<String, Any?>()).let {
                        evaluateExpression(expr, it)
                    }
                }

                when (String::class) {
                    Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                    Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                    Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                    Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                    else -> resolved as? String
                }
            }
            else -> {
                when (String::class) {
                    Float::class -> if (textDecorationExpr is Number) textDecorationExpr.toFloat() as String else if (textDecorationExpr is String) textDecorationExpr as String else null
                    Double::class -> if (textDecorationExpr is Number) textDecorationExpr.toDouble() as String else if (textDecorationExpr is String) textDecorationExpr as String else null
                    Int::class -> if (textDecorationExpr is Number) textDecorationExpr.toInt() as String else if (textDecorationExpr is String) textDecorationExpr as String else null
                    Long::class -> if (textDecorationExpr is Number) textDecorationExpr.toLong() as String else if (textDecorationExpr is String) textDecorationExpr as String else null
                    else -> textDecorationExpr as? String
                }
            }
        }
    } else null
    val finaltextDecorationStr = if (textDecorationStr != null) {
        resolveStyleValue(textDecorationStr, styleDef, "textDecoration".startsWith("gradient"))
    } else null


    // Parse and return (with null safety)
    val parsedColor = finalTextColorStr?.let { parseColor(it, variables) } ?: Color2.Default
    // A missing or unconvertible size falls back to o_2.c instead of leaving the size unset.
    val parsedFontSize = finalFontSize?.sp ?: o_2.c
    // Weight, style and decoration are passed on even when null, so their defaults come from these
    // helpers, not from this function.
    val parsedFontWeight = parseWeight(finalFontWeightStr)
    val parsedFontStyle = parseStyle(finalfontStyleStr)
    val parsedTextDecoration = toTextDecoration(finaltextDecorationStr)

    // Past the initial null check, a style is always returned, even when every property was absent
    // or failed to convert.
    return ParsedTextStyle(
        color = parsedColor,
        fontSize = parsedFontSize,
        fontWeight = parsedFontWeight,
        fontStyle = parsedFontStyle,
        textDecoration = parsedTextDecoration
    )
}
