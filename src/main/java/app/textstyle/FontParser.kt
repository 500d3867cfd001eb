package app.textstyle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import colors.parseColor
import designsystem.AppText
import designsystem.LocalAppTextStyle
import expressions.evaluateExpression
import fonts.DefaultFontLoader
import fonts.FontLoader
import values.postProcessValue
import values.resolveVariable

object FontParser {
    @JvmStatic
    @Composable
    fun parseText(properties: LinkedHashMap<String, Any?>, modifier: Modifier) {
        val isDark = isDarkTheme()
        val content = properties.readProperty("content", "")
        val maxLines = properties.readProperty<Int?>("maxLines", null)
        // A ready AnnotatedString takes precedence over building one from the "annotated" map.
        var annotatedContent = properties.readProperty<AnnotatedString?>("annotatedStringContent", null)
        val annotated = properties.readProperty<Map<String, Any?>?>("annotated", null)
        if (annotatedContent == null) {
            annotatedContent = if (annotated != null) {
                val annotatedText = annotated.readProperty("content", "")
                val items = annotated.readProperty("items", emptyList<Map<String, Any?>>())
                buildAnnotated(annotatedText, items, isDark)
            } else {
                null
            }
        }
        val textStyleMap = properties.readProperty<Map<String, Any?>?>("textStyle", null)
        val fontLoader: FontLoader = remember { DefaultFontLoader() }
        var loadedFontFamily by remember { mutableStateOf<FontFamily?>(null) }
        // The text style map is parsed again only when the map or the theme changes.
        val config = remember(textStyleMap, isDark) {
            if (textStyleMap != null) parseTextStyle(textStyleMap, isDark) else null
        }
        // Config fields that are absent become Unspecified, so the inherited style value applies.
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
            LocalAppTextStyle.current
        }
        val colorValue = properties.readProperty<String?>("color", null)
        val sizeValue = properties.readProperty<Float?>("fontSize", null)
        val weightValue = properties.readProperty<String?>("fontWeight", null)
        val styleValue = properties.readProperty<String?>("fontStyle", null)
        val alignValue = properties.readProperty<String?>("textAlign", null)
        val decorValue = properties.readProperty<String?>("textDecoration", null)
        val familyValue = properties.readProperty<String?>("fontFamily", null)
        val color: Color? = if (colorValue != null) parseColor(colorValue, isDark) else null
        val fontSize: TextUnit? = if (sizeValue != null) sizeValue.sp else null
        val fontWeight = parseWeight(weightValue)
        // The top-level fontFamily property wins over the one in textStyle.
        val fontFamilyName = familyValue ?: config?.fontFamily
        // Reloads only when the family name changes, so a new weight or config alone does not
        // restart it. loadedFontFamily stays null until the first load finishes, so the first
        // frames use the inherited family.
        LaunchedEffect(fontFamilyName) {
            loadedFontFamily = fontLoader.load(fontFamilyName, fontWeight, config)
        }
        val fontStyle = parseStyle(styleValue)
        val textAlign = parseTextAlign(alignValue) ?: TextAlign.Unspecified
        val textDecoration = parseTextDecoration(decorValue)
        val styled = baseStyle.copy(
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = loadedFontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
        )
        // Size and color override the style only when given directly.
        val sized = if (fontSize != null) styled.copy(fontSize = fontSize) else styled
        val finalStyle = if (color != null) sized.copy(color = color) else sized
        // Annotated content wins over plain content.
        if (annotatedContent != null) {
            AppText(
                text = annotatedContent,
                modifier = modifier.withProperties(properties),
                style = finalStyle,
                textAlign = finalStyle.textAlign,
                lineHeight = finalStyle.lineHeight,
                maxLines = maxLines ?: Int.MAX_VALUE,
                overflow = textOverflowByName[properties["overflow"].toString()] ?: TextOverflow.Clip,
                color = finalStyle.color,
            )
        } else {
            AppText(
                text = content,
                modifier = modifier.withProperties(properties),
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
    private inline fun <reified T> Map<String, Any?>.readProperty(key: String, default: T): T {
        val result = runCatching { this[key] }
        val error = result.exceptionOrNull()
        if (error != null) {
            println("Error: ${error.message} - $key")
        }
        var raw = result.getOrNull()
        // A key that is present with a null value skips this, but convertValue(null) still ends at
        // the default.
        if (raw == null && !containsKey(key)) {
            raw = default
        }
        val value = if (raw is String && raw.startsWith("{") && raw.endsWith("}")) {
            val expression = raw.substring(1, raw.length - 1)
            // Expressions containing "#" go to resolveVariable. All others go to
            // evaluateExpression, which gets an empty map when "variables" is absent.
            val evaluated = if (expression.contains("#")) {
                resolveVariable(expression, this["variables"] as Map<String, Any?>)
            } else {
                evaluateExpression(expression, this["variables"] as? Map<String, Any?> ?: emptyMap())
            }
            // An expression result that cannot convert to T falls back to the default.
            convertValue<T>(evaluated) ?: default
        } else {
            convertValue<T>(raw) ?: default
        }
        // The whole map goes to postProcessValue, and keys starting with "gradient" are flagged
        // for it.
        return if (value != null) postProcessValue(value, this, key.startsWith("gradient")) as T else value
    }

    /**
     * Numbers are converted between numeric types instead of cast. For example, a Double 16.0 read
     * as Float gives 16f, and 2.7 read as Int truncates to 2. Other types use a safe cast, so a
     * mismatch yields null.
     */
    private inline fun <reified T> convertValue(value: Any?): T? = when (T::class) {
        Float::class -> if (value is Number) value.toFloat() as T else value as? T
        Double::class -> if (value is Number) value.toDouble() as T else value as? T
        Int::class -> if (value is Number) value.toInt() as T else value as? T
        Long::class -> if (value is Number) value.toLong() as T else value as? T
        else -> value as? T
    }
}
