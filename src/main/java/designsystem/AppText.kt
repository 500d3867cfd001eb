/*
 * Design-system text composables. The String form wraps its text in an AnnotatedString and defers
 * to the AnnotatedString form, which hands every argument to Material 3 Text.
 */
package designsystem

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** The text style the design system's texts start from. */
val LocalAppTextStyle = staticCompositionLocalOf { TextStyle.Default }

/**
 * There are no default arguments, so each call site passes all eight values.
 */
@Composable
fun AppText(
    text: String,
    modifier: Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    lineHeight: TextUnit,
    maxLines: Int,
    overflow: TextOverflow,
    color: Color,
) = AppText(AnnotatedString(text), modifier, style, textAlign, lineHeight, maxLines, overflow, color)

/**
 * The explicit color, textAlign and lineHeight take precedence over the same values in style,
 * unless they are Unspecified.
 */
@Composable
fun AppText(
    text: AnnotatedString,
    modifier: Modifier,
    style: TextStyle,
    textAlign: TextAlign,
    lineHeight: TextUnit,
    maxLines: Int,
    overflow: TextOverflow,
    color: Color,
) = Text(text, modifier, color = color, textAlign = textAlign, lineHeight = lineHeight, overflow = overflow, maxLines = maxLines, style = style)
