package app.textstyle

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

object FontParser{

    // Placeholders look like @N{text}, where N is a 1-based index into childAnnotations.
    fun parseTemplate(data: String, childAnnotations: List<Map<String, Any>>, isPreview : Boolean): AnnotatedString {
        // The inner text cannot contain "}" or be empty, so placeholders never nest; "@2{a}b}"
        // matches only "@2{a}" and leaves "b}" as plain text.
        val regex = "@(\\d+)\\{([^}]+)\\}".toRegex()
        return buildAnnotatedString {

            var lastIndex = 0
            for (match in regex.findAll(data)) {
                // Copies the literal text between the previous placeholder and this one.
                append(data.substring(lastIndex, match.range.start))

                // Converts the 1-based N to a list index, so "@3{x}" reads childAnnotations[2].
                // "@0{x}", or digits too long for an Int, give -1, and the placeholder falls
                // through to plain inner text.
                val index = match.groupValues[1].toIntOrNull()?.minus(1) ?: -1
                val inner = match.groupValues[2]

                if (index in childAnnotations.indices) {

                    val childAnnotation = childAnnotations[index]

                    // A failed lookup is logged and treated as absent, so one bad annotation never
                    // stops the rest of the template from rendering.
                    val anImage = runCatching {
                        childAnnotation["url"]
                    }.getOrElse {
                        println("Error: ${it.message} - url")
                        null
                    }?.let {
                        // A string wrapped in braces is an expression. With a leading "#" it is
                        // resolved through getJsonElement against the annotation's "variables";
                        // otherwise MiniEvaluator evaluates it with those variables, or with an
                        // empty map when there are none.
                        if (it is String && it.startsWith("{") && it.endsWith("}")) {
                            val extraData =  it.substring(1, it.length - 1)
                            getTypeParsing<Map<String, Any?>>(if (extraData.startsWith("#")) getJsonElement(extraData, childAnnotation["variables"] as Map<String, Any?>) else MiniEvaluator.evaluate(
                                extraData, childAnnotation["variables"] as? Map<String, Any?> ?: emptyMap()
                            )
                            )
                        } else {
                            getTypeParsing<Map<String, Any?>>(it)
                        }
                    }?.load(
                        childAnnotation,
                        "url".startsWith("gradient")
                    )

                    val text = runCatching {
                        childAnnotation["text"]
                    }.getOrElse {
                        println("Error: ${it.message} - text")
                        null
                    }?.let {
                        if (it is String && it.startsWith("{") && it.endsWith("}")) {
                            val extraData =  it.substring(1, it.length - 1)
                            getTypeParsing<Map<String, Any?>>(if (extraData.startsWith("#")) getJsonElement(extraData, childAnnotation["variables"] as Map<String, Any?>) else MiniEvaluator.evaluate(
                                extraData, childAnnotation["variables"] as? Map<String, Any?> ?: emptyMap()
                            )
                            )
                        } else {
                            getTypeParsing<Map<String, Any?>>(it)
                        }
                    }?.load(
                        childAnnotation,
                        "text".startsWith("gradient")
                    )

                    // A resolved "url" entry takes precedence: the inner text becomes a link, and
                    // any "text" entry on the same annotation is ignored.
                    if (anImage != null) {
                        val value = runCatching {
                            anImage["value"]
                        }.getOrElse {
                            println("Error: ${it.message} - value")
                            null
                        }?.let {
                            if (it is String && it.startsWith("{") && it.endsWith("}")) {
                                val extraData =  it.substring(1, it.length - 1)
                                getTypeParsing<String>(if (extraData.startsWith("#")) getJsonElement(extraData, anImage["variables"] as Map<String, Any?>) else MiniEvaluator.evaluate(
                                    extraData, anImage["variables"] as? Map<String, Any?> ?: emptyMap()
                                )
                                )
                            } else {
                                getTypeParsing<String>(it)
                            }
                        } ?.load(anImage, "value".startsWith("gradient"))
                        val style = runCatching {
                            anImage["style"]
                        }.getOrElse {
                            println("Error: ${it.message} - style")
                            null
                        }?.let {
                            if (it is String && it.startsWith("{") && it.endsWith("}")) {
                                val extraData =  it.substring(1, it.length - 1)
                                getTypeParsing<Map<String, Any?>>(if (extraData.startsWith("#")) getJsonElement(extraData, anImage["variables"] as Map<String, Any?>) else MiniEvaluator.evaluate(
                                    extraData, anImage["variables"] as? Map<String, Any?> ?: emptyMap()
                                )
                                )
                            } else {
                                getTypeParsing<Map<String, Any?>>(it)
                            }
                        } ?.load(anImage, "style".startsWith("gradient")).parseTextStyle(isPreview)
                        // The link is still created when no value resolves, using an empty URL and
                        // a default SpanStyle.
                        val link = LinkAnnotation.Url(
                            value ?: "",
                            TextLinkStyles(style ?: SpanStyle())
                        )
                        // pop(i) in finally keeps the builder's style stack balanced even if
                        // append throws, so later text never inherits this link.
                        val i = pushLink(link)
                        try {
                            append(inner)
                        } finally {
                            pop(i)
                        }
                    } else if (text != null) {

                        val textStyle = runCatching {
                            text["style"]
                        }.getOrElse {
                            println("Error: ${it.message} - style")
                            null
                        }?.let {
                            if (it is String && it.startsWith("{") && it.endsWith("}")) {
                                val extraData =  it.substring(1, it.length - 1)
                                getTypeParsing<Map<String, Any?>>(if (extraData.startsWith("#")) getJsonElement(extraData, text["variables"] as Map<String, Any?>) else MiniEvaluator.evaluate(
                                    extraData, text["variables"] as? Map<String, Any?> ?: emptyMap()
                                )
                                )
                            } else {
                                getTypeParsing<Map<String, Any?>>(it)
                            }
                        } ?.load(text, "style".startsWith("gradient")).parseTextStyle(isPreview)
                        // Without a resolved style the inner text is appended unstyled rather than
                        // dropped.
                        if (textStyle != null) {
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
                    append(inner)
                }
                // range.last is inclusive, so +1 resumes right after the closing "}".
                lastIndex = match.range.last + 1
            }

            // Appends any literal text after the last placeholder, or the whole string when there
            // is no match.
            if (lastIndex < data.length) append(data.substring(lastIndex))
        }
    }

    /**
     * Matching is case-sensitive; null or unknown names give null, so callers can keep their
     * default.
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

    fun String?.toTextDecoration() = when (this) {
        "None" -> TextDecoration.None
        "LineThrough" -> TextDecoration.LineThrough
        "Underline" -> TextDecoration.Underline
        else -> null
    }
    /**
     * Unlike the other mappers, this one needs a non-null receiver, and unknown names still give
     * null.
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
}
