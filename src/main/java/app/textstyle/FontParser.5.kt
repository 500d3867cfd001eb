package app.textstyle

import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.unit.sp
import app.color.ColorParser
import app.compose.ExpressionResolver
import app.expression.ExpressionEvaluator

/**
 * Builds a TextStyle from a map of raw values. Each property may be a literal or a `{...}`
 * expression that is resolved against the map's "variables" before it is converted to its
 * typed form.
 */
fun toTextStyle(map: Map<String, Any>, isDarkMode: Boolean = false): TextStyle {
    // A missing key and a null value both yield a null color. runCatching wraps only the map
    // lookup, so errors raised while evaluating, resolving or parsing the value are not caught
    // here and reach the caller.
    @Suppress("UNCHECKED_CAST")
    val final_color = (runCatching<Any?> { map["color"] }.onFailure { e ->
        println("Error: ${e.message} - ${("color")}")
    }.getOrNull() ?: (if (map.containsKey("color")) null else null))?.let { rawValue ->
        val colorStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            // Strips the outer braces, so "{theme.primary}" becomes "theme.primary". The input
            // "{}" becomes an empty expression, which is still evaluated.
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            // Expressions containing '#' go to resolveReference. That path needs "variables" to be
            // a map, because the hard cast throws on a missing or non-map entry. Other expressions
            // fall back to an empty variable map instead.
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            // The subject is the constant String::class, so only the else branch runs. An
            // evaluated String passes through, and any other result, a Number included, becomes
            // null.
            when(String::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat().toString() else (evaluated as? String)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toString() else (evaluated as? String)
                Int::class -> if (evaluated is Number) evaluated.toInt().toString() else (evaluated as? String)
                Long::class -> if (evaluated is Number) evaluated.toLong().toString() else (evaluated as? String)
                else -> (evaluated as? String)
            }
        } else {
            // Literals follow the same rule and only a String is kept. A bare number such as
            // 0xFF000000 becomes null, and the color is then null.
            when(String::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat().toString() else (if (rawValue is String) rawValue else null)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toString() else (if (rawValue is String) rawValue else null)
                Int::class -> if (rawValue is Number) rawValue.toInt().toString() else (if (rawValue is String) rawValue else null)
                Long::class -> if (rawValue is Number) rawValue.toLong().toString() else (if (rawValue is String) rawValue else null)
                else -> (if (rawValue is String) rawValue else null)
            }
        }
        // resolveValue also runs on an already evaluated result, with the gradient flag false for
        // this key. Its result must be a String or null, since any other type fails the cast.
        colorStr?.let { 
            val cleanColor = ExpressionResolver.resolveValue(it, map, "color".startsWith("gradient")) as String?
            cleanColor?.let { color -> ColorParser.parseColor(color, isDarkMode) }
        }
    }
    // The steps match color, except that the value is numeric and ends up in sp.
    @Suppress("UNCHECKED_CAST")
    val final_fontSize = (runCatching<Any?> { map["fontSize"] }.onFailure { e ->
        println("Error: ${e.message} - ${("fontSize")}")
    }.getOrNull() ?: (if (map.containsKey("fontSize")) null else null))?.let { rawValue ->
        val fontSizeStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            // Only the Float branch runs, so any evaluated Number is narrowed to Float: Int 14
            // gives 14.0f and Double 1.5 gives 1.5f. A String result such as "14" gives null.
            when(Float::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat() else (evaluated as? Float)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toFloat() else (evaluated as? Float)
                Int::class -> if (evaluated is Number) evaluated.toInt().toFloat() else (evaluated as? Float)
                Long::class -> if (evaluated is Number) evaluated.toLong().toFloat() else (evaluated as? Float)
                else -> (evaluated as? Float)
            }
        } else {
            // Literals follow the same rule, so a fontSize of 16 is kept but "16" gives a null
            // size.
            when(Float::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat() else (rawValue as? Float)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toFloat() else (rawValue as? Float)
                Int::class -> if (rawValue is Number) rawValue.toInt().toFloat() else (rawValue as? Float)
                Long::class -> if (rawValue is Number) rawValue.toLong().toFloat() else (rawValue as? Float)
                else -> (rawValue as? Float)
            }
        }
        // The result must be a Float or null to pass the cast. It is converted to sp when the
        // style is built.
        fontSizeStr?.let { 
            ExpressionResolver.resolveValue(it, map, "fontSize".startsWith("gradient")) as Float?
        }
    }
    // The text is kept as is here and is only mapped by parseWeight when the style is built. A
    // Number value gives null, as for color.
    @Suppress("UNCHECKED_CAST")
    val final_fontWeight = (runCatching<Any?> { map["fontWeight"] }.onFailure { e ->
        println("Error: ${e.message} - ${("fontWeight")}")
    }.getOrNull() ?: (if (map.containsKey("fontWeight")) null else null))?.let { rawValue ->
        val fontWeightStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(String::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat().toString() else (evaluated as? String)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toString() else (evaluated as? String)
                Int::class -> if (evaluated is Number) evaluated.toInt().toString() else (evaluated as? String)
                Long::class -> if (evaluated is Number) evaluated.toLong().toString() else (evaluated as? String)
                else -> (evaluated as? String)
            }
        } else {
            when(String::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat().toString() else (if (rawValue is String) rawValue else null)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toString() else (if (rawValue is String) rawValue else null)
                Int::class -> if (rawValue is Number) rawValue.toInt().toString() else (if (rawValue is String) rawValue else null)
                Long::class -> if (rawValue is Number) rawValue.toLong().toString() else (if (rawValue is String) rawValue else null)
                else -> (if (rawValue is String) rawValue else null)
            }
        }
        fontWeightStr?.let { 
            ExpressionResolver.resolveValue(it, map, "fontWeight".startsWith("gradient")) as String?
        }
    }
    // Kept as text like fontWeight and mapped by parseStyle at the end.
    @Suppress("UNCHECKED_CAST")
    val final_fontStyle = (runCatching<Any?> { map["fontStyle"] }.onFailure { e ->
        println("Error: ${e.message} - ${("fontStyle")}")
    }.getOrNull() ?: (if (map.containsKey("fontStyle")) null else null))?.let { rawValue ->
        val fontStyleStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(String::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat().toString() else (evaluated as? String)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toString() else (evaluated as? String)
                Int::class -> if (evaluated is Number) evaluated.toInt().toString() else (evaluated as? String)
                Long::class -> if (evaluated is Number) evaluated.toLong().toString() else (evaluated as? String)
                else -> (evaluated as? String)
            }
        } else {
            when(String::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat().toString() else (if (rawValue is String) rawValue else null)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toString() else (if (rawValue is String) rawValue else null)
                Int::class -> if (rawValue is Number) rawValue.toInt().toString() else (if (rawValue is String) rawValue else null)
                Long::class -> if (rawValue is Number) rawValue.toLong().toString() else (if (rawValue is String) rawValue else null)
                else -> (if (rawValue is String) rawValue else null)
            }
        }
        fontStyleStr?.let { 
            ExpressionResolver.resolveValue(it, map, "fontStyle".startsWith("gradient")) as String?
        }
    }
    // Only the exact strings "None", "Weight", "Style" and "All" are mapped at the end. Any other
    // text, including other casing such as "none", gives null.
    @Suppress("UNCHECKED_CAST")
    val final_fontSynthesis = (runCatching<Any?> { map["fontSynthesis"] }.onFailure { e ->
        println("Error: ${e.message} - ${("fontSynthesis")}")
    }.getOrNull() ?: (if (map.containsKey("fontSynthesis")) null else null))?.let { rawValue ->
        val fontSynthesisStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(String::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat().toString() else (evaluated as? String)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toString() else (evaluated as? String)
                Int::class -> if (evaluated is Number) evaluated.toInt().toString() else (evaluated as? String)
                Long::class -> if (evaluated is Number) evaluated.toLong().toString() else (evaluated as? String)
                else -> (evaluated as? String)
            }
        } else {
            when(String::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat().toString() else (if (rawValue is String) rawValue else null)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toString() else (if (rawValue is String) rawValue else null)
                Int::class -> if (rawValue is Number) rawValue.toInt().toString() else (if (rawValue is String) rawValue else null)
                Long::class -> if (rawValue is Number) rawValue.toLong().toString() else (if (rawValue is String) rawValue else null)
                else -> (if (rawValue is String) rawValue else null)
            }
        }
        fontSynthesisStr?.let { 
            ExpressionResolver.resolveValue(it, map, "fontSynthesis".startsWith("gradient")) as String?
        }
    }
    // This value is numeric like fontSize, and the Float becomes sp: 0.5 gives 0.5.sp. A String
    // literal such as "0.5" gives null.
    @Suppress("UNCHECKED_CAST")
    val final_letterSpacing = (runCatching<Any?> { map["letterSpacing"] }.onFailure { e ->
        println("Error: ${e.message} - ${("letterSpacing")}")
    }.getOrNull() ?: (if (map.containsKey("letterSpacing")) null else null))?.let { rawValue ->
        val letterSpacingStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(Float::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat() else (evaluated as? Float)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toFloat() else (evaluated as? Float)
                Int::class -> if (evaluated is Number) evaluated.toInt().toFloat() else (evaluated as? Float)
                Long::class -> if (evaluated is Number) evaluated.toLong().toFloat() else (evaluated as? Float)
                else -> (evaluated as? Float)
            }
        } else {
            when(Float::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat() else (rawValue as? Float)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toFloat() else (rawValue as? Float)
                Int::class -> if (rawValue is Number) rawValue.toInt().toFloat() else (rawValue as? Float)
                Long::class -> if (rawValue is Number) rawValue.toLong().toFloat() else (rawValue as? Float)
                else -> (rawValue as? Float)
            }
        }
        letterSpacingStr?.let { 
            ExpressionResolver.resolveValue(it, map, "letterSpacing".startsWith("gradient")) as Float?
        }
    }
    // The Float is passed to BaselineShift as its multiplier, so 0.5 gives BaselineShift(0.5f). A
    // String such as "0.5" gives null.
    @Suppress("UNCHECKED_CAST")
    val final_baselineShift = (runCatching<Any?> { map["baselineShift"] }.onFailure { e ->
        println("Error: ${e.message} - ${("baselineShift")}")
    }.getOrNull() ?: (if (map.containsKey("baselineShift")) null else null))?.let { rawValue ->
        val baselineShiftStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(Float::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat() else (evaluated as? Float)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toFloat() else (evaluated as? Float)
                Int::class -> if (evaluated is Number) evaluated.toInt().toFloat() else (evaluated as? Float)
                Long::class -> if (evaluated is Number) evaluated.toLong().toFloat() else (evaluated as? Float)
                else -> (evaluated as? Float)
            }
        } else {
            when(Float::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat() else (rawValue as? Float)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toFloat() else (rawValue as? Float)
                Int::class -> if (rawValue is Number) rawValue.toInt().toFloat() else (rawValue as? Float)
                Long::class -> if (rawValue is Number) rawValue.toLong().toFloat() else (rawValue as? Float)
                else -> (rawValue as? Float)
            }
        }
        baselineShiftStr?.let { 
            ExpressionResolver.resolveValue(it, map, "baselineShift".startsWith("gradient")) as Float?
        }
    }
    // Parsed like color, through ColorParser with the same isDarkMode flag, so light and dark
    // input resolve the same way for both keys.
    @Suppress("UNCHECKED_CAST")
    val final_background = (runCatching<Any?> { map["background"] }.onFailure { e ->
        println("Error: ${e.message} - ${("background")}")
    }.getOrNull() ?: (if (map.containsKey("background")) null else null))?.let { rawValue ->
        val backgroundStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(String::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat().toString() else (evaluated as? String)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toString() else (evaluated as? String)
                Int::class -> if (evaluated is Number) evaluated.toInt().toString() else (evaluated as? String)
                Long::class -> if (evaluated is Number) evaluated.toLong().toString() else (evaluated as? String)
                else -> (evaluated as? String)
            }
        } else {
            when(String::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat().toString() else (if (rawValue is String) rawValue else null)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toString() else (if (rawValue is String) rawValue else null)
                Int::class -> if (rawValue is Number) rawValue.toInt().toString() else (if (rawValue is String) rawValue else null)
                Long::class -> if (rawValue is Number) rawValue.toLong().toString() else (if (rawValue is String) rawValue else null)
                else -> (if (rawValue is String) rawValue else null)
            }
        }
        backgroundStr?.let { 
            val cleanColor = ExpressionResolver.resolveValue(it, map, "background".startsWith("gradient")) as String?
            cleanColor?.let { color -> ColorParser.parseColor(color, isDarkMode) }
        }
    }
    // The text is handed to toTextDecoration at the end. A Number value gives null before that
    // call.
    @Suppress("UNCHECKED_CAST")
    val final_textDecoration = (runCatching<Any?> { map["textDecoration"] }.onFailure { e ->
        println("Error: ${e.message} - ${("textDecoration")}")
    }.getOrNull() ?: (if (map.containsKey("textDecoration")) null else null))?.let { rawValue ->
        val textDecorationStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(String::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat().toString() else (evaluated as? String)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toString() else (evaluated as? String)
                Int::class -> if (evaluated is Number) evaluated.toInt().toString() else (evaluated as? String)
                Long::class -> if (evaluated is Number) evaluated.toLong().toString() else (evaluated as? String)
                else -> (evaluated as? String)
            }
        } else {
            when(String::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat().toString() else (if (rawValue is String) rawValue else null)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toString() else (if (rawValue is String) rawValue else null)
                Int::class -> if (rawValue is Number) rawValue.toInt().toString() else (if (rawValue is String) rawValue else null)
                Long::class -> if (rawValue is Number) rawValue.toLong().toString() else (if (rawValue is String) rawValue else null)
                else -> (if (rawValue is String) rawValue else null)
            }
        }
        textDecorationStr?.let { 
            ExpressionResolver.resolveValue(it, map, "textDecoration".startsWith("gradient")) as String?
        }
    }
    // offsetX, offsetY and blurRadius are read through toString, so 2, 2.0 and "2" all give 2f. A
    // missing or unparseable entry gives 0f rather than dropping the shadow.
    @Suppress("UNCHECKED_CAST")
    val final_shadow: Shadow? = (runCatching<Any?> { map["shadow"] }.onFailure { e ->
        println("Error: ${e.message} - ${("shadow")}")
    }.getOrNull() ?: (if (map.containsKey("shadow")) null else null))?.let {
        // Unlike the other keys, this value must end up as a map. A braced expression must
        // evaluate or resolve to a map, and any other type, a plain string included, gives no
        // shadow.
        if (it is String && it.startsWith("{") && it.endsWith("}")) {
            val expr = it.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            // The same '#' rule applies as for color. Here the cast to Map is soft, so a non-map
            // result gives null, while the cast of "variables" still throws when it is not a map.
            if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>) as? Map<*, *>
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap()) as? Map<*, *>
            }
        } else {
            it as? Map<*, *>
        }
    }?.let { ExpressionResolver.resolveValue(it, map, "shadow".startsWith("gradient")) as Map<*, *>? }?.let { shadowMap ->
        // A shadow is only built when it has a color
        shadowMap["color"]?.toString()?.let { shadowColor ->
            Shadow(
                color = ColorParser.parseColor(shadowColor, isDarkMode),
                offset = androidx.compose.ui.geometry.Offset(
                    x = (shadowMap["offsetX"]?.toString()?.toFloatOrNull()) ?: 0f,
                    y = (shadowMap["offsetY"]?.toString()?.toFloatOrNull()) ?: 0f
                ),
                blurRadius = (shadowMap["blurRadius"]?.toString()?.toFloatOrNull()) ?: 0f
            )
        }
    }
    // The text is handed to toTextAlign at the end. A Number value gives null before that call.
    @Suppress("UNCHECKED_CAST")
    val final_textAlign = (runCatching<Any?> { map["textAlign"] }.onFailure { e ->
        println("Error: ${e.message} - ${("textAlign")}")
    }.getOrNull() ?: (if (map.containsKey("textAlign")) null else null))?.let { rawValue ->
        val textAlignStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(String::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat().toString() else (evaluated as? String)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toString() else (evaluated as? String)
                Int::class -> if (evaluated is Number) evaluated.toInt().toString() else (evaluated as? String)
                Long::class -> if (evaluated is Number) evaluated.toLong().toString() else (evaluated as? String)
                else -> (evaluated as? String)
            }
        } else {
            when(String::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat().toString() else (if (rawValue is String) rawValue else null)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toString() else (if (rawValue is String) rawValue else null)
                Int::class -> if (rawValue is Number) rawValue.toInt().toString() else (if (rawValue is String) rawValue else null)
                Long::class -> if (rawValue is Number) rawValue.toLong().toString() else (if (rawValue is String) rawValue else null)
                else -> (if (rawValue is String) rawValue else null)
            }
        }
        textAlignStr?.let { 
            ExpressionResolver.resolveValue(it, map, "textAlign".startsWith("gradient")) as String?
        }
    }
    // Only "Ltr" and "Rtl" are mapped at the end, and the match is exact. Anything else gives a
    // null direction.
    @Suppress("UNCHECKED_CAST")
    val final_textDirection = (runCatching<Any?> { map["textDirection"] }.onFailure { e ->
        println("Error: ${e.message} - ${("textDirection")}")
    }.getOrNull() ?: (if (map.containsKey("textDirection")) null else null))?.let { rawValue ->
        val textDirectionStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(String::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat().toString() else (evaluated as? String)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toString() else (evaluated as? String)
                Int::class -> if (evaluated is Number) evaluated.toInt().toString() else (evaluated as? String)
                Long::class -> if (evaluated is Number) evaluated.toLong().toString() else (evaluated as? String)
                else -> (evaluated as? String)
            }
        } else {
            when(String::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat().toString() else (if (rawValue is String) rawValue else null)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toString() else (if (rawValue is String) rawValue else null)
                Int::class -> if (rawValue is Number) rawValue.toInt().toString() else (if (rawValue is String) rawValue else null)
                Long::class -> if (rawValue is Number) rawValue.toLong().toString() else (if (rawValue is String) rawValue else null)
                else -> (if (rawValue is String) rawValue else null)
            }
        }
        textDirectionStr?.let { 
            ExpressionResolver.resolveValue(it, map, "textDirection".startsWith("gradient")) as String?
        }
    }
    // This value is numeric like fontSize and becomes sp, so 20 gives 20.sp. A String literal such
    // as "20" gives null.
    @Suppress("UNCHECKED_CAST")
    val final_lineHeight = (runCatching<Any?> { map["lineHeight"] }.onFailure { e ->
        println("Error: ${e.message} - ${("lineHeight")}")
    }.getOrNull() ?: (if (map.containsKey("lineHeight")) null else null))?.let { rawValue ->
        val lineHeightStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(Float::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat() else (evaluated as? Float)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toFloat() else (evaluated as? Float)
                Int::class -> if (evaluated is Number) evaluated.toInt().toFloat() else (evaluated as? Float)
                Long::class -> if (evaluated is Number) evaluated.toLong().toFloat() else (evaluated as? Float)
                else -> (evaluated as? Float)
            }
        } else {
            when(Float::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat() else (rawValue as? Float)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toFloat() else (rawValue as? Float)
                Int::class -> if (rawValue is Number) rawValue.toInt().toFloat() else (rawValue as? Float)
                Long::class -> if (rawValue is Number) rawValue.toLong().toFloat() else (rawValue as? Float)
                else -> (rawValue as? Float)
            }
        }
        lineHeightStr?.let { 
            ExpressionResolver.resolveValue(it, map, "lineHeight".startsWith("gradient")) as Float?
        }
    }
    // The resolved String is passed to TextStyle as fontFamily without any mapping.
    @Suppress("UNCHECKED_CAST")
    val final_fontFamily = (runCatching<Any?> { map["fontFamily"] }.onFailure { e ->
        println("Error: ${e.message} - ${("fontFamily")}")
    }.getOrNull() ?: (if (map.containsKey("fontFamily")) null else null))?.let { rawValue ->
        val fontFamilyStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
            val expr = rawValue.substring(1).let {
                var result = it
                if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                result
            }
            val evaluated = if (expr.contains("#")) {
                ExpressionResolver.resolveReference(expr, map["variables"] as Map<String, Any?>)
            } else {
                ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            when(String::class) {
                Float::class -> if (evaluated is Number) evaluated.toFloat().toString() else (evaluated as? String)
                Double::class -> if (evaluated is Number) evaluated.toDouble().toString() else (evaluated as? String)
                Int::class -> if (evaluated is Number) evaluated.toInt().toString() else (evaluated as? String)
                Long::class -> if (evaluated is Number) evaluated.toLong().toString() else (evaluated as? String)
                else -> (evaluated as? String)
            }
        } else {
            when(String::class) {
                Float::class -> if (rawValue is Number) rawValue.toFloat().toString() else (if (rawValue is String) rawValue else null)
                Double::class -> if (rawValue is Number) rawValue.toDouble().toString() else (if (rawValue is String) rawValue else null)
                Int::class -> if (rawValue is Number) rawValue.toInt().toString() else (if (rawValue is String) rawValue else null)
                Long::class -> if (rawValue is Number) rawValue.toLong().toString() else (if (rawValue is String) rawValue else null)
                else -> (if (rawValue is String) rawValue else null)
            }
        }
        fontFamilyStr?.let { 
            ExpressionResolver.resolveValue(it, map, "fontFamily".startsWith("gradient")) as String?
        }
    }

    // Each property is optional, and null is passed for any key that is missing or did not parse.
    // Numeric values become sp here: a fontSize of 14 gives 14.sp.
    return TextStyle(
        color = final_color,
        fontSize = final_fontSize?.sp,
        fontWeight = parseWeight(final_fontWeight),
        fontStyle = parseStyle(final_fontStyle),
        fontSynthesis = when (final_fontSynthesis) {
            "None" -> androidx.compose.ui.text.font.FontSynthesis.None
            "Weight" -> androidx.compose.ui.text.font.FontSynthesis.Weight
            "Style" -> androidx.compose.ui.text.font.FontSynthesis.Style
            "All" -> androidx.compose.ui.text.font.FontSynthesis.All
            else -> null
        },
        letterSpacing = final_letterSpacing?.sp,
        baselineShift = final_baselineShift?.let { androidx.compose.ui.text.style.BaselineShift(it) },
        background = final_background,
        textDecoration = toTextDecoration(final_textDecoration),
        shadow = final_shadow,
        textAlign = toTextAlign(final_textAlign),
        textDirection = when (final_textDirection) {
            "Ltr" -> androidx.compose.ui.text.style.TextDirection.Ltr
            "Rtl" -> androidx.compose.ui.text.style.TextDirection.Rtl
            else -> null
        },
        lineHeight = final_lineHeight?.sp,
        fontFamily = final_fontFamily
    )
}
