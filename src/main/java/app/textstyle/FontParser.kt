/*
 * Renders loosely typed property maps as styled Compose text. parseText reads one node's
 * properties, layers a style from LocalAppTextStyle, a "textStyle" map and flat keys, then draws
 * the result through AppText. Any value may be a literal or a brace-wrapped expression. Such an
 * expression is resolved against a "variables" map by ExpressionResolver or ExpressionEvaluator,
 * then narrowed to the wanted type. readProperty, parseTextStyle, toTextStyle and parseTemplate
 * each repeat that pipeline. parseTemplate turns @N{...} placeholders into link or style spans,
 * and the remaining functions map names to Compose enums. The only state is the font loader and
 * the loaded family that parseText remembers in its composition.
 */
package app.textstyle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.color.ColorParser
import app.compose.ExpressionResolver
import app.expression.ExpressionEvaluator
import designsystem.AppText
import designsystem.LocalAppTextStyle
import app.fonts.DefaultFontLoader
import app.fonts.FontLoader

/**
 * The object keeps no per-call data. Its one field is a lookup table, and everything else is
 * either computed on each call or remembered inside parseText's composition.
 */
object FontParser {
    // The overflow names a text may give; others fall back to Clip.
    @Suppress("UNCHECKED_CAST")
    private val textOverflowByName = TextOverflowModes.overflowModes as Map<String, TextOverflow>

    @JvmStatic
    @Composable
    fun parseText(properties: LinkedHashMap<String, Any?>, modifier: Modifier) {
        // The theme flag is read once and reused by parseTemplate, toTextStyle and ColorParser, so
        // every colour in one pass resolves for the same theme. It is also a remember key for
        // config, so switching themes rebuilds the base style.
        val isDark = isDarkTheme()
        // Defaults to an empty string, so the plain branch always has a String to draw even when
        // no content key exists.
        val content = properties.readProperty("content", "")
        // A missing or unconvertible value stays null. That null becomes Int.MAX_VALUE at the
        // AppText call, which means no line limit.
        val maxLines = properties.readProperty<Int?>("maxLines", null)
        // This is a var because, when no ready-made AnnotatedString is given, it may be filled
        // from the "annotated" template below.
        var annotatedContent = properties.readProperty<AnnotatedString?>("annotatedStringContent", null)
        val annotated = properties.readProperty<Map<String, Any?>?>("annotated", null)
        // The template is expanded only when no AnnotatedString was supplied. Its "content" and
        // "items" go through readProperty, so either may itself be a brace expression resolved
        // against the annotated map's own "variables".
        if (annotatedContent == null) {
            annotatedContent = if (annotated != null) {
                val annotatedText = annotated.readProperty("content", "")
                val items = annotated.readProperty("items", emptyList<Map<String, Any?>>())
                // The call is not wrapped in remember, so the template is parsed again on every
                // recomposition. toTextStyle, by contrast, is cached.
                parseTemplate(annotatedText, items, isDark)
            } else {
                null
            }
        }
        // Read through readProperty, so the whole style block may be produced by an expression,
        // provided its result is a Map.
        val textStyleMap = properties.readProperty<Map<String, Any?>?>("textStyle", null)
        // A remember without keys gives one loader per call site for as long as this text stays in
        // the composition.
        val fontLoader: FontLoader = remember { DefaultFontLoader() }
        // The state starts as null, so text first draws with no family. Assigning it from the
        // effect triggers a recomposition that applies the loaded family.
        var loadedFontFamily by remember { mutableStateOf<FontFamily?>(null) }
        // The cache is keyed on the map by equality and on the theme. toTextStyle reruns only when
        // the style map's contents change or the theme flips, not on every recomposition.
        val config = remember(textStyleMap, isDark) {
            if (textStyleMap != null) toTextStyle(textStyleMap, isDark) else null
        }
        // Every listed field is passed explicitly. When a textStyle map exists, each of these
        // fields takes the config value, with Unspecified or null standing in wherever the map
        // gave nothing, instead of the value from LocalAppTextStyle. fontFamily is not among them;
        // it is set from loadedFontFamily below.
        val baseStyle = if (config != null) {
            LocalAppTextStyle.current.copy(
                color = config.color ?: Color.Unspecified,
                fontSize = config.fontSize ?: TextUnit.Unspecified,
                fontWeight = config.fontWeight,
                fontStyle = config.fontStyle,
                fontSynthesis = config.fontSynthesis,
                letterSpacing = config.letterSpacing ?: TextUnit.Unspecified,
                baselineShift = config.baselineShift,
                background = config.background ?: Color.Unspecified,
                textDecoration = config.textDecoration,
                shadow = config.shadow,
                textAlign = config.textAlign ?: TextAlign.Unspecified,
                textDirection = config.textDirection ?: TextDirection.Unspecified,
                lineHeight = config.lineHeight ?: TextUnit.Unspecified,
            )
        } else {
            // Without a textStyle map, the design-system default is used unchanged as the base.
            LocalAppTextStyle.current
        }
        // Each flat key goes through readProperty, so each may be a literal or an expression.
        // fontSize alone is requested as a Float; the rest are names.
        val colorValue = properties.readProperty<String?>("color", null)
        val sizeValue = properties.readProperty<Float?>("fontSize", null)
        val weightValue = properties.readProperty<String?>("fontWeight", null)
        val styleValue = properties.readProperty<String?>("fontStyle", null)
        val alignValue = properties.readProperty<String?>("textAlign", null)
        val decorValue = properties.readProperty<String?>("textDecoration", null)
        val familyValue = properties.readProperty<String?>("fontFamily", null)
        // ColorParser runs only when a color key yielded a string. Otherwise the colour falls
        // through to the one already in the base style.
        val color: Color? = if (colorValue != null) ColorParser.parseColor(colorValue, isDark) else null
        val fontSize: TextUnit? = if (sizeValue != null) sizeValue.sp else null
        // Null for a missing or unknown name such as "bold" in lower case, so the copy below keeps
        // baseStyle's weight.
        val fontWeight = parseWeight(weightValue)
        // A flat fontFamily wins over the one named in the textStyle map. When neither exists, the
        // loader receives null.
        val fontFamilyName = familyValue ?: config?.fontFamily
        // The effect is keyed only on the family name. It is cancelled and relaunched when the
        // name changes. A new weight or config alone does not reload, and the load receives the
        // weight and config current at launch.
        LaunchedEffect(fontFamilyName) {
            loadedFontFamily = fontLoader.load(fontFamilyName, fontWeight, config)
        }
        // Only "Italic" and "Normal" give a style. Anything else gives null and keeps the base
        // style's value.
        val fontStyle = parseStyle(styleValue)
        // The nullable-receiver extension turns a missing key into null, so the elvis falls back
        // to the value from textStyle or LocalAppTextStyle.
        val textAlign = alignValue.toTextAlign() ?: baseStyle.textAlign
        val textDecoration = decorValue.toTextDecoration() ?: baseStyle.textDecoration
        // fontFamily always takes loadedFontFamily, replacing whatever the base style carried,
        // including with null until the first load completes.
        val styled = baseStyle.copy(
            fontWeight = fontWeight ?: baseStyle.fontWeight,
            fontStyle = fontStyle ?: baseStyle.fontStyle,
            fontFamily = loadedFontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
        )
        // Size and colour are applied as separate copies, only when given, so an absent flat key
        // never overwrites the base value with Unspecified.
        val sized = if (fontSize != null) styled.copy(fontSize = fontSize) else styled
        val finalStyle = if (color != null) sized.copy(color = color) else sized
        // The two AppText calls differ only in whether text is an AnnotatedString or a String.
        // Everything else comes from finalStyle and the same properties map.
        if (annotatedContent != null) {
            // Overflow is read straight from the map, not through readProperty, so a brace
            // expression here is not evaluated. A missing key is looked up as the string "null",
            // and any name the table lacks ends at Clip.
            AppText(
                text = annotatedContent,
                modifier = ModifierFactory.applyAttributes(modifier, properties),
                style = finalStyle,
                textAlign = finalStyle.textAlign,
                lineHeight = finalStyle.lineHeight,
                maxLines = maxLines ?: Int.MAX_VALUE,
                overflow = textOverflowByName[properties["overflow"].toString()] ?: TextOverflow.Clip,
                color = finalStyle.color,
            )
        } else {
            // maxLines and overflow follow the same rules as in the annotated branch above.
            AppText(
                text = content,
                modifier = ModifierFactory.applyAttributes(modifier, properties),
                style = finalStyle,
                textAlign = finalStyle.textAlign,
                lineHeight = finalStyle.lineHeight,
                maxLines = maxLines ?: Int.MAX_VALUE,
                overflow = textOverflowByName[properties["overflow"].toString()] ?: TextOverflow.Clip,
                color = finalStyle.color,
            )
        }
    }

    // Reads a property; a value wrapped in braces is evaluated against the "variables" map.
    @Suppress("UNCHECKED_CAST")
    internal inline fun <reified T> Map<String, Any?>.readProperty(key: String, default: T): T {
        // A lookup that throws, possible with a custom map, is printed to stdout together with the
        // key, and then handled as a null value instead of aborting composition.
        val result = runCatching { this[key] }
        val error = result.exceptionOrNull()
        if (error != null) {
            println("Error: ${error.message} - $key")
        }
        var raw = result.getOrNull()
        // An absent key and a key mapped to null both end at the default: the first here, the
        // second after convertValue returns null. A default string in braces would itself be
        // evaluated as an expression.
        if (raw == null && !containsKey(key)) {
            raw = default
        }
        // The check needs both the opening and the closing brace. Given "{a + b}", the expression
        // is "a + b". A single "{" or a string ending without "}" is treated as a literal.
        val value = if (raw is String && raw.startsWith("{") && raw.endsWith("}")) {
            val expression = raw.substring(1, raw.length - 1)
            // Expressions containing "#" go to ExpressionResolver.resolveReference. All others go to
            // ExpressionEvaluator.evaluate, which gets an empty map when "variables" is absent.
            val evaluated = if (expression.contains("#")) {
                // The "variables" value is cast softly, so a non-map entry gives an empty map
                // rather than an exception. Given "{x#y}", the '#' routes the expression to
                // resolveReference.
                ExpressionResolver.resolveReference(expression, this["variables"] as? Map<String, Any?> ?: emptyMap())
            } else {
                ExpressionEvaluator.evaluate(expression, this["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            // The evaluated result is narrowed to T. A result that cannot be narrowed, such as a
            // String where an Int is wanted, gives the default.
            convertValue<T>(evaluated) ?: default
        } else {
            // The literal path uses the same narrowing as evaluated values, so a Double stored
            // under an Int key is truncated rather than rejected.
            convertValue<T>(raw) ?: default
        }
        // The whole map goes to ExpressionResolver.resolveValue, and keys starting with "gradient" are flagged
        // for it.
        return if (value != null) ExpressionResolver.resolveValue(value, this, key.startsWith("gradient")) as T else value
    }

    /**
     * Numbers are converted to the requested numeric type, not merely cast. For example,
     * convertValue<Int>(2.7) gives 2 by truncation, and convertValue<Float>(3) gives 3f. Any other
     * target is a plain safe cast, so convertValue<String>(5) gives null, not "5".
     */
    internal inline fun <reified T> convertValue(value: Any?): T? = when (T::class) {
        // Any Number works here, including Int and Long. A non-number is accepted only if it
        // already is a Float.
        Float::class -> if (value is Number) value.toFloat() as T else value as? T
        Double::class -> if (value is Number) value.toDouble() as T else value as? T
        Int::class -> if (value is Number) value.toInt() as T else value as? T
        Long::class -> if (value is Number) value.toLong() as T else value as? T
        else -> value as? T
    }

    // Turns font style and font weight names into their FontStyle and FontWeight values.
    fun parseStyle(value: String?) = when (value) {
        "Italic" -> FontStyle.Italic
        "Normal" -> FontStyle.Normal
        else -> null
    }
    /**
     * Names and numeric forms are both accepted. "700" and "W700" both give W700, and "Normal"
     * gives the same weight as "400". Matching is case-sensitive, and null or any other string
     * gives null so that callers can fall back.
     */
    fun parseWeight(value: String?) = when (value) {
        "Medium" -> FontWeight.Medium
        "Normal" -> FontWeight.Normal
        "ExtraLight" -> FontWeight.ExtraLight
        "100", "W100" -> FontWeight.W100
        "200", "W200" -> FontWeight.W200
        "300", "W300" -> FontWeight.W300
        "400", "W400" -> FontWeight.W400
        "500", "W500" -> FontWeight.W500
        "600", "W600" -> FontWeight.W600
        "700", "W700" -> FontWeight.W700
        "800", "W800" -> FontWeight.W800
        "900", "W900" -> FontWeight.W900
        "Bold" -> FontWeight.Bold
        "Thin" -> FontWeight.Thin
        "Black" -> FontWeight.Black
        "Light" -> FontWeight.Light
        "SemiBold" -> FontWeight.SemiBold
        "ExtraBold" -> FontWeight.ExtraBold
        else -> null
    }

    // Placeholders look like @N{text}, where N is a 1-based index into childAnnotations.
    fun parseTemplate(data: String, childAnnotations: List<Map<String, Any?>>, isDark: Boolean): AnnotatedString {
        // The inner text must be non-empty and cannot contain "}". So "@1{}" stays literal text,
        // "@1{a}b}" ends the span after "a", and placeholders cannot nest.
        val regex = "@(\\d+)\\{([^}]+)\\}".toRegex()
        return buildAnnotatedString {

            // lastIndex marks the end of the previous placeholder, so the literal text between
            // placeholders is copied across unchanged.
            var lastIndex = 0
            // Trace for "Hi @1{there}!": the match spans 3..11, "Hi " is appended, item 0 styles
            // "there", lastIndex becomes 12, and the tail appends "!".
            for (match in regex.findAll(data)) {
                append(data.substring(lastIndex, match.range.start))

                // Converts the 1-based number to a list index. "1" gives 0. "0" gives -1, and a
                // digit run too long for an Int fails toIntOrNull and also gives -1, so both fail
                // the range check below.
                val index = match.groupValues[1].toIntOrNull()?.minus(1) ?: -1
                val inner = match.groupValues[2]

                // The index must fall inside the items list; an empty list sends every placeholder
                // to the plain-text branch.
                if (index in childAnnotations.indices) {

                    // Each item is a map that may hold "url", "text" and its own "variables".
                    // Expressions inside the item resolve against that item's variables, not the
                    // parent's.
                    val childAnnotation = childAnnotations[index]

                    // "url" must be, or must evaluate to, a Map that carries "value" and optional
                    // "style". A plain string there fails convertValue and gives null, so that
                    // item is not treated as a link.
                    val linkDef = runCatching {
                        childAnnotation["url"]
                    }.getOrElse {
                        println("Error: ${it.message} - url")
                        null
                    }?.let {
                        // A string wrapped in braces is an expression. With a leading "#" it is
                        // resolved by ExpressionResolver.resolveReference against the annotation's "variables";
                        // otherwise ExpressionEvaluator evaluates it with those variables, or with an
                        // empty map when there are none.
                        if (it is String && it.startsWith("{") && it.endsWith("}")) {
                            val extraData =  it.substring(1, it.length - 1)
                            convertValue<Map<String, Any?>>(if (extraData.startsWith("#")) ExpressionResolver.resolveReference(extraData, childAnnotation["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(
                                extraData, childAnnotation["variables"] as? Map<String, Any?> ?: emptyMap()
                            )
                            )
                        } else {
                            convertValue<Map<String, Any?>>(it)
                        }
                    }?.let { ExpressionResolver.resolveValue(it, childAnnotation, "url".startsWith("gradient")) }

                    // "text" follows the same rules as "url": it must be a Map, literal or
                    // evaluated, and its "style" entry is read below only when no link map exists.
                    val text = runCatching {
                        childAnnotation["text"]
                    }.getOrElse {
                        println("Error: ${it.message} - text")
                        null
                    }?.let {
                        if (it is String && it.startsWith("{") && it.endsWith("}")) {
                            val extraData =  it.substring(1, it.length - 1)
                            convertValue<Map<String, Any?>>(if (extraData.startsWith("#")) ExpressionResolver.resolveReference(extraData, childAnnotation["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(
                                extraData, childAnnotation["variables"] as? Map<String, Any?> ?: emptyMap()
                            )
                            )
                        } else {
                            convertValue<Map<String, Any?>>(it)
                        }
                    }?.let { ExpressionResolver.resolveValue(it, childAnnotation, "text".startsWith("gradient")) }

                    // A link takes priority over a text style when both exist. When an item yields
                    // neither a url map nor a text map, nothing is appended, and because lastIndex
                    // still moves past the match, the whole placeholder disappears from the
                    // output.
                    if (linkDef != null) {
                        // The link target is narrowed to a String. A number or a missing value
                        // gives null, which becomes an empty URL in the annotation below.
                        val value = runCatching {
                            linkDef["value"]
                        }.getOrElse {
                            println("Error: ${it.message} - value")
                            null
                        }?.let {
                            if (it is String && it.startsWith("{") && it.endsWith("}")) {
                                val extraData =  it.substring(1, it.length - 1)
                                convertValue<String>(if (extraData.startsWith("#")) ExpressionResolver.resolveReference(extraData, linkDef["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(
                                    extraData, linkDef["variables"] as? Map<String, Any?> ?: emptyMap()
                                )
                                )
                            } else {
                                convertValue<String>(it)
                            }
                        } ?.let { ExpressionResolver.resolveValue(it, linkDef, "value".startsWith("gradient")) }
                        // The style map goes through parseTextStyle, which returns null only for a
                        // null map. An absent style therefore yields TextLinkStyles over an empty
                        // SpanStyle.
                        val style = runCatching {
                            linkDef["style"]
                        }.getOrElse {
                            println("Error: ${it.message} - style")
                            null
                        }?.let {
                            if (it is String && it.startsWith("{") && it.endsWith("}")) {
                                val extraData =  it.substring(1, it.length - 1)
                                convertValue<Map<String, Any?>>(if (extraData.startsWith("#")) ExpressionResolver.resolveReference(extraData, linkDef["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(
                                    extraData, linkDef["variables"] as? Map<String, Any?> ?: emptyMap()
                                )
                                )
                            } else {
                                convertValue<Map<String, Any?>>(it)
                            }
                        } ?.let { ExpressionResolver.resolveValue(it, linkDef, "style".startsWith("gradient")) }.parseTextStyle(isDark)
                        // The parsed SpanStyle becomes the link's normal-state style; no focused,
                        // hovered or pressed styles are set.
                        val link = LinkAnnotation.Url(
                            value ?: "",
                            TextLinkStyles(style ?: SpanStyle())
                        )
                        // pushLink returns the stack index that pop(i) closes. The finally block
                        // closes the link even if append throws, so text after the placeholder
                        // never lands inside it.
                        val i = pushLink(link)
                        try {
                            append(inner)
                        } finally {
                            pop(i)
                        }
                    } else if (text != null) {

                        // The style may sit literally in the text map or come from an expression.
                        // Its own brace strings resolve against the text map's "variables".
                        val textStyle = runCatching {
                            text["style"]
                        }.getOrElse {
                            println("Error: ${it.message} - style")
                            null
                        }?.let {
                            if (it is String && it.startsWith("{") && it.endsWith("}")) {
                                val extraData =  it.substring(1, it.length - 1)
                                convertValue<Map<String, Any?>>(if (extraData.startsWith("#")) ExpressionResolver.resolveReference(extraData, text["variables"] as? Map<String, Any?> ?: emptyMap()) else ExpressionEvaluator.evaluate(
                                    extraData, text["variables"] as? Map<String, Any?> ?: emptyMap()
                                )
                                )
                            } else {
                                convertValue<Map<String, Any?>>(it)
                            }
                        } ?.let { ExpressionResolver.resolveValue(it, text, "style".startsWith("gradient")) }.parseTextStyle(isDark)
                        // A text map without a usable "style" gives null here, and the inner text
                        // is then appended unstyled.
                        if (textStyle != null) {
                            // The same push and pop pattern as for links: the finally block keeps
                            // the style span from leaking into later text.
                            val i = pushStyle(textStyle)
                            try {
                                append(inner)
                            } finally {
                                pop(i)
                            }
                        } else {
                            append(inner)
                        }
                    }
                } else {
                    // An index outside the list keeps the inner text but drops the "@N{" and "}"
                    // wrapper.
                    append(inner)
                }
                // range.last is inclusive, so adding one moves past the closing brace.
                lastIndex = match.range.last + 1
            }

            // Appends whatever follows the last placeholder. With no placeholders at all,
            // lastIndex is still 0 and the whole string is copied unchanged.
            if (lastIndex < data.length) append(data.substring(lastIndex))
        }
    }

    /**
     * The receiver is nullable, so callers can pass a missing value directly and get null.
     * Matching is case-sensitive, so "center" gives null.
     */
    fun String?.toTextAlign() = when (this) {
        "Justify" -> TextAlign.Justify
        "Left" -> TextAlign.Left
        "Right" -> TextAlign.Right
        "Center" -> TextAlign.Center
        "Start" -> TextAlign.Start
        "End" -> TextAlign.End
        else -> null
    }

    /**
     * Only one decoration can be chosen. No name maps to a combined underline and line-through.
     */
    fun String?.toTextDecoration() = when (this) {
        "None" -> TextDecoration.None
        "LineThrough" -> TextDecoration.LineThrough
        "Underline" -> TextDecoration.Underline
        else -> null
    }
    /**
     * Accepts named weights only. Unlike parseWeight, numeric forms such as "700" or "W700" give
     * null, and the receiver must be non-null.
     */
    fun String.toFontWeight() = when (this) {
        "Bold" -> FontWeight.Bold
        "Normal" -> FontWeight.Normal
        "Medium" -> FontWeight.Medium
        "Black" -> FontWeight.Black
        "ExtraBold" -> FontWeight.ExtraBold
        "ExtraLight" -> FontWeight.ExtraLight
        "Light" -> FontWeight.Light
        "Thin" -> FontWeight.Thin
        "SemiBold" -> FontWeight.SemiBold
        else -> null
    }

    // Helper function to parse text style definition
    fun Map<String, Any?>?.parseTextStyle(isDark: Boolean): SpanStyle? {
        // Only color, fontSize, fontWeight, fontStyle and textDecoration are read, and other keys
        // are ignored. A null map gives null. Any other map, even an empty one, gives a SpanStyle
        // whose colour and size are Unspecified and whose remaining fields are null.
        val styleDef = this
        if (styleDef == null) return null

        // A throwing lookup is printed and then treated as a missing value, matching readProperty.
        val textColorExpr = runCatching { styleDef["color"] }
            .onFailure { println("Error: ${it.message} - color") }
            .getOrNull()

        // A key present with a null value still enters this branch. There both the expression and
        // literal paths produce null, so the outcome equals an absent key.
        val textColor = if (textColorExpr != null || styleDef.containsKey("color")) {
            val colorStr = textColorExpr as? String

            when {
                // Values wrapped in braces are expressions
                colorStr != null && colorStr.startsWith("{") && colorStr.endsWith("}") -> {
                    val expr = colorStr.substring(1, colorStr.length - 1)

                    // Expressions containing '#' are resolved directly against the variables map
                    val resolved = if (expr.contains("#")) {
                        ExpressionResolver.resolveReference(expr, styleDef["variables"] as? Map<String, Any?> ?: emptyMap())
                    } else {
                        (styleDef["variables"] as? Map<String, Any?> ?: emptyMap<String, Any?>()).let {
                            ExpressionEvaluator.evaluate(expr, it)
                        }
                    }

                    // The value kept is the resolved result when it is a String. An evaluated
                    // number or any other type gives null, so no colour is applied.
                    when (String::class) {
                        Float::class -> if (resolved is Number) resolved.toFloat() as String else resolved as? String
                        Double::class -> if (resolved is Number) resolved.toDouble() as String else resolved as? String
                        Int::class -> if (resolved is Number) resolved.toInt() as String else resolved as? String
                        Long::class -> if (resolved is Number) resolved.toLong() as String else resolved as? String
                        else -> resolved as? String
                    }
                }
                else -> {
                    // A literal colour is accepted only as a String. A numeric literal gives null
                    // rather than being formatted.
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

        // resolveValue sees only a non-null string. Its result is what ColorParser receives
        // further down.
        val finalTextColorStr = if (textColor != null) {
            ExpressionResolver.resolveValue(textColor, styleDef, "color".startsWith("gradient"))
        } else null

        // Each property below repeats the colour pattern: lookup, optional brace expression, type
        // narrowing, then ExpressionResolver.resolveValue.
        val fontSizeExpr = runCatching { styleDef["fontSize"] }
            .onFailure { println("Error: ${it.message} - fontSize") }
            .getOrNull()

        // The size must be numeric. A literal 16 gives 16f, while the string "16" gives null,
        // because the literal path only converts Numbers or casts a Float.
        val fontSize = if (fontSizeExpr != null || styleDef.containsKey("fontSize")) {
            val sizeStr = fontSizeExpr as? String

            when {
                sizeStr != null && sizeStr.startsWith("{") && sizeStr.endsWith("}") -> {
                    val expr = sizeStr.substring(1, sizeStr.length - 1)

                    val resolved = if (expr.contains("#")) {
                        ExpressionResolver.resolveReference(expr, styleDef["variables"] as? Map<String, Any?> ?: emptyMap())
                    } else {
                        (styleDef["variables"] as? Map<String, Any?> ?: emptyMap<String, Any?>()).let {
                            ExpressionEvaluator.evaluate(expr, it)
                        }
                    }

                    // With Float as the subject, any Number from the evaluator is converted. For
                    // example, an evaluated 12.5 as a Double gives 12.5f, while a String result
                    // gives null.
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
                    when (Float::class) {
                        // Literal path for size: an Int, Long or Double from parsed data is
                        // converted to Float, and anything else is dropped.
                        Float::class -> if (fontSizeExpr is Number) fontSizeExpr.toFloat() else fontSizeExpr as? Float
                        Double::class -> if (fontSizeExpr is Number) fontSizeExpr.toDouble() as Float else fontSizeExpr as? Float
                        Int::class -> if (fontSizeExpr is Number) fontSizeExpr.toInt() as Float else fontSizeExpr as? Float
                        Long::class -> if (fontSizeExpr is Number) fontSizeExpr.toLong() as Float else fontSizeExpr as? Float
                        else -> fontSizeExpr as? Float
                    }
                }
            }
        } else null
        // ExpressionResolver.resolveValue runs only on a non-null size, so a missing or unconvertible size skips it
        // entirely.
        val finalFontSize = if (fontSize != null) {
            ExpressionResolver.resolveValue(fontSize, styleDef, "fontSize".startsWith("gradient"))
        } else null


        val fontWeightExpr = runCatching { styleDef["fontWeight"] }
            .onFailure { println("Error: ${it.message} - fontWeight") }
            .getOrNull()

        // The weight must end up as a String name. A literal 700 as a number gives null, while
        // "700" survives and parseWeight later maps it to W700.
        val fontWeightStr = if (fontWeightExpr != null || styleDef.containsKey("fontWeight")) {
            val weightStr = fontWeightExpr as? String

            when {
                weightStr != null && weightStr.startsWith("{") && weightStr.endsWith("}") -> {
                    val expr = weightStr.substring(1, weightStr.length - 1)
                    val resolvedFontWeight = if (expr.contains("#")) {
                        ExpressionResolver.resolveReference(expr, styleDef["variables"] as? Map<String, Any?> ?: emptyMap())
                    } else {
                        (styleDef["variables"] as? Map<String, Any?> ?: emptyMap<String, Any?>()).let {
                            ExpressionEvaluator.evaluate(expr, it)
                        }
                    }
                    // An evaluated weight follows the colour rule: a String is kept, and any other
                    // type gives null.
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
        // Only a non-null weight name reaches resolveValue. A null flows to parseWeight, which
        // returns null.
        val finalFontWeightStr = if (fontWeightStr != null) {
            ExpressionResolver.resolveValue(fontWeightStr, styleDef, "fontWeight".startsWith("gradient"))
        } else null


        val fontStyleExpr = runCatching { styleDef["fontStyle"] }
            .onFailure { println("Error: ${it.message} - fontStyle") }
            .getOrNull()

        // Any string passes this stage, but only "Italic" and "Normal" later become a FontStyle.
        // Every other value becomes null in the span.
        val fontStyleStr = if (fontStyleExpr != null || styleDef.containsKey("fontStyle")) {
            val styleStr = fontStyleExpr as? String

            when {
                styleStr != null && styleStr.startsWith("{") && styleStr.endsWith("}") -> {
                    val expr = styleStr.substring(1, styleStr.length - 1)

                    // Resolve the expression with the variables map
                    val resolved = if (expr.contains("#")) {
                        ExpressionResolver.resolveReference(expr, styleDef["variables"] as? Map<String, Any?> ?: emptyMap())
                    } else {
                        (styleDef["variables"] as? Map<String, Any?> ?: emptyMap<String, Any?>()).let {
                            ExpressionEvaluator.evaluate(expr, it)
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
        // Only a non-null style name reaches resolveValue before parseStyle converts it.
        val finalFontStyleStr = if (fontStyleStr != null) {
            ExpressionResolver.resolveValue(fontStyleStr, styleDef, "fontStyle".startsWith("gradient"))
        } else null

        val textDecorationExpr = runCatching { styleDef["textDecoration"] }
            .onFailure { println("Error: ${it.message} - textDecoration") }
            .getOrNull()

        // The decoration arrives as a name, and toTextDecoration later accepts only "None",
        // "LineThrough" and "Underline".
        val textDecorationStr = if (textDecorationExpr != null || styleDef.containsKey("textDecoration")) {
            val decorationStr = textDecorationExpr as? String

            when {
                decorationStr != null && decorationStr.startsWith("{") && decorationStr.endsWith("}") -> {
                    val expr = decorationStr.substring(1, decorationStr.length - 1)

                    val resolved = if (expr.contains("#")) {
                        ExpressionResolver.resolveReference(expr, styleDef["variables"] as? Map<String, Any?> ?: emptyMap())
                    } else {
                        (styleDef["variables"] as? Map<String, Any?> ?: emptyMap<String, Any?>()).let {
                            ExpressionEvaluator.evaluate(expr, it)
                        }
                    }

                    // An evaluated decoration is kept only when it is a String; other types give
                    // null.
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
        // Only a non-null decoration name reaches resolveValue.
        val finalTextDecorationStr = if (textDecorationStr != null) {
            ExpressionResolver.resolveValue(textDecorationStr, styleDef, "textDecoration".startsWith("gradient"))
        } else null


        // Parse and return (with null safety)
        val parsedColor = finalTextColorStr?.let { ColorParser.parseColor(it, isDark) } ?: Color.Unspecified
        // A missing or unconvertible size falls back to TextUnit.Unspecified instead of leaving the size unset.
        val parsedFontSize = finalFontSize?.sp ?: TextUnit.Unspecified
        // A missing weight leaves fontWeight null. The span then sets no weight, and the
        // surrounding text style's weight shows through.
        val parsedFontWeight = parseWeight(finalFontWeightStr)
        val parsedFontStyle = parseStyle(finalFontStyleStr)
        // Uses the nullable-receiver extension, so a missing decoration maps straight to null
        // without a check.
        val parsedTextDecoration = finalTextDecorationStr.toTextDecoration()

        // Only these five fields are set. Background, shadow, letter spacing and the other
        // TextStyle properties are not available to spans built here.
        return SpanStyle(
            color = parsedColor,
            fontSize = parsedFontSize,
            fontWeight = parsedFontWeight,
            fontStyle = parsedFontStyle,
            textDecoration = parsedTextDecoration
        )
    }

    /**
     * Builds a TextStyle from a map of raw values. Each property may be a literal or a `{...}`
     * expression that is resolved against the map's "variables" before it is converted to its
     * typed form.
     */
    fun toTextStyle(map: Map<String, Any?>, isDarkMode: Boolean = false): TextStyle {
        // Each of the fourteen properties below follows the same steps. The lookup is guarded and
        // logged, and a null or failed lookup leaves the property null. A brace string is stripped
        // and routed by '#'. The value is narrowed to String or Float, passed to resolveValue with
        // a false gradient flag (no key here begins with "gradient"), and finally converted to its
        // typed form.
        @Suppress("UNCHECKED_CAST")
        val final_color = (runCatching<Any?> { map["color"] }.onFailure { e ->
            println("Error: ${e.message} - ${("color")}")
        }.getOrNull() ?: (if (map.containsKey("color")) null else null))?.let { rawValue ->
            val colorStr = if (rawValue is String && rawValue.startsWith("{") && rawValue.endsWith("}")) {
                // The outer brace is dropped first, then one trailing "}". For example, "{x}"
                // gives "x" and "{}" gives an empty expression, the same result as substring(1,
                // length - 1).
                val expr = rawValue.substring(1).let {
                    var result = it
                    if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                    result
                }
                // Expressions containing '#' go to resolveReference, others to the evaluator; both
                // fall back to an empty variable map when "variables" is missing or not a map.
                val evaluated = if (expr.contains("#")) {
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                // The value kept is the evaluated result when it is a String. An evaluated number
                // gives null, so no colour is set.
                when(String::class) {
                    Float::class -> if (evaluated is Number) evaluated.toFloat().toString() else (evaluated as? String)
                    Double::class -> if (evaluated is Number) evaluated.toDouble().toString() else (evaluated as? String)
                    Int::class -> if (evaluated is Number) evaluated.toInt().toString() else (evaluated as? String)
                    Long::class -> if (evaluated is Number) evaluated.toLong().toString() else (evaluated as? String)
                    else -> (evaluated as? String)
                }
            } else {
                // A literal colour must already be a String; numbers or maps give null.
                when(String::class) {
                    Float::class -> if (rawValue is Number) rawValue.toFloat().toString() else (if (rawValue is String) rawValue else null)
                    Double::class -> if (rawValue is Number) rawValue.toDouble().toString() else (if (rawValue is String) rawValue else null)
                    Int::class -> if (rawValue is Number) rawValue.toInt().toString() else (if (rawValue is String) rawValue else null)
                    Long::class -> if (rawValue is Number) rawValue.toLong().toString() else (if (rawValue is String) rawValue else null)
                    else -> (if (rawValue is String) rawValue else null)
                }
            }
            // resolveValue's result is cast to String?. A non-null result of another type would
            // throw ClassCastException here, and a null skips ColorParser.
            colorStr?.let { 
                val cleanColor = ExpressionResolver.resolveValue(it, map, "color".startsWith("gradient")) as String?
                cleanColor?.let { color -> ColorParser.parseColor(color, isDarkMode) }
            }
        }
        // The size is a Float in sp units. A literal 14 gives 14f and becomes 14.sp at the return,
        // while the string "14" gives null.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                // Any Number result is converted. For example, an evaluated 12.5 as a Double gives
                // 12.5f, and a non-Float, non-number result gives null.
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
            // The cast after resolveValue is hard, so the resolved size must be a Float or null.
            fontSizeStr?.let { 
                ExpressionResolver.resolveValue(it, map, "fontSize".startsWith("gradient")) as Float?
            }
        }
        // The weight stays a name here and goes through parseWeight at the return. Only String
        // values survive narrowing, so a numeric 700 gives null.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                // Same String narrowing as colour: an evaluated String is kept, and anything else
                // gives null.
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
        // The style name is converted by parseStyle at the return, so only "Italic" and "Normal"
        // produce a FontStyle.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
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
        // The synthesis name is matched at the return against "None", "Weight", "Style" and "All".
        // Any other string gives null.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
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
        // The spacing is a Float converted to sp at the return. For example, a literal 0.5 gives
        // 0.5.sp, while a string such as "0.5" gives null.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
                }
                // An evaluated number of any width becomes a Float, and other results give null.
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
        // The shift is a Float multiplier wrapped in BaselineShift at the return. For example, 0.5
        // gives BaselineShift(0.5f), the value Compose also names Superscript.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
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
        // The background is resolved like color: it must be a String after narrowing, and after
        // resolveValue it is passed to ColorParser with the same theme flag.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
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
            // The resolved background goes to ColorParser only when resolveValue returns non-null.
            backgroundStr?.let { 
                val cleanColor = ExpressionResolver.resolveValue(it, map, "background".startsWith("gradient")) as String?
                cleanColor?.let { color -> ColorParser.parseColor(color, isDarkMode) }
            }
        }
        // The decoration name is matched by toTextDecoration at the return, so an unknown name
        // leaves the decoration null.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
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
        // The shadow must be a map, either literal or produced by an expression. Offsets and blur
        // accept both numbers and numeric strings through toString().toFloatOrNull(). For example,
        // offsetX 2, offsetY "3" and no blurRadius give Offset(2f, 3f) with blur 0f.
        @Suppress("UNCHECKED_CAST")
        val final_shadow: Shadow? = (runCatching<Any?> { map["shadow"] }.onFailure { e ->
            println("Error: ${e.message} - ${("shadow")}")
        }.getOrNull() ?: (if (map.containsKey("shadow")) null else null))?.let {
            if (it is String && it.startsWith("{") && it.endsWith("}")) {
                val expr = it.substring(1).let {
                    var result = it
                    if (result.endsWith("}")) result = result.substring(0, result.length - 1)
                    result
                }
                // The same '#' rule applies as for color. Here the cast to Map is soft, so a non-map
                // result gives null.
                if (expr.contains("#")) {
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap()) as? Map<*, *>
                } else {
                    ExpressionEvaluator.evaluate(expr, map["variables"] as? Map<String, Any?> ?: emptyMap()) as? Map<*, *>
                }
            } else {
                // A literal shadow that is not a map, such as a string, gives null, so no shadow
                // is built.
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
        // The alignment name is matched by toTextAlign at the return. Unknown names give null, and
        // parseText then turns that null into TextAlign.Unspecified.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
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
        // Only "Ltr" and "Rtl" are matched at the return. Anything else gives null, which
        // parseText turns into TextDirection.Unspecified.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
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
        // The line height is a Float converted to sp at the return. For example, an evaluated 20.5
        // as a Double gives 20.5f and then 20.5.sp.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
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
        // The family stays a plain name. parseText hands it to the FontLoader through
        // config.fontFamily whenever no flat fontFamily key overrides it.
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
                    ExpressionResolver.resolveReference(expr, map["variables"] as? Map<String, Any?> ?: emptyMap())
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

        // Names are converted to Compose values only at this point. A property that was missing,
        // failed its lookup, or did not narrow ends up null, so parseText can tell which fields
        // the map actually supplied.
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
            textDecoration = final_textDecoration.toTextDecoration(),
            shadow = final_shadow,
            textAlign = final_textAlign.toTextAlign(),
            textDirection = when (final_textDirection) {
                "Ltr" -> androidx.compose.ui.text.style.TextDirection.Ltr
                "Rtl" -> androidx.compose.ui.text.style.TextDirection.Rtl
                else -> null
            },
            lineHeight = final_lineHeight?.sp,
            fontFamily = final_fontFamily
        )
    }
}

/** Compose's TextOverflow 1 (Clip), 2 (Ellipsis) or 3 (Visible), boxed: Java can't name one. */
fun textOverflow(value: Int): Any = listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)[value - 1]
