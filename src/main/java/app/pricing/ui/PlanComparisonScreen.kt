/*
 * Builds a plan comparison table from a loosely typed JSON map. PlanComparisonTable reads each key
 * in turn. A string wrapped in braces has the braces removed, and its inner text is resolved
 * against a "variables" map. Every value then passes through ExpressionResolver.resolveValue and
 * is cast to the type it needs. Feature entries resolve against their own map and variables, while
 * all other keys use the outer json. The resolved numbers become Dp values, and the header, icon
 * and child maps become composable lambdas that call ComponentRenderer.renderComponent. Everything
 * goes to PlanComparisonLayout, which passes it to TableContent inside a full-width
 * ConstraintLayout.
 */
package app.pricing.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.compose.ExpressionResolver
import app.expression.ExpressionEvaluator
import app.textstyle.ComponentRenderer
import app.textstyle.ModifierFactory

/**
 * Reads the settings in a fixed order: feature list, three paddings, two headers, two icons, then
 * child components. Only the map lookups are wrapped in runCatching, so a failing hard cast such
 * as "as List<*>" or "as Int" throws out of the composable. All of this runs again on each
 * recomposition, because nothing is remembered.
 */
@Composable
fun PlanComparisonTable(
    json: LinkedHashMap<String, Any?>,
    modifier: Modifier
){
    // Safely load featureList
    val featureList = runCatching { json["featureList"] }
        .onFailure { println("Error: ${it.message} - featureList") }
        .getOrNull() ?: json.getOrDefault("featureList", emptyList<Any>())
    // When the key is absent, the fallback gives an empty list. When the key is present with a
    // null value, getOrDefault returns that null, and the else branch below turns it into an empty
    // list.
    val evaluatedFeatureList = when (featureList) {
        is String -> {
            // A string without braces, such as "Basic", is not read as a literal here and gives an
            // empty list.
            if (featureList.startsWith("{") && featureList.endsWith("}")) {
                // Removes exactly the first and last character, so "{#features}" becomes
                // "#features". The string "{}" becomes an empty expression, which goes to the
                // evaluator because it has no '#'.
                val expression = featureList.substring(1, featureList.length - 1)
                // Text inside the braces that contains '#' goes to resolveReference, and any other
                // text goes to the evaluator. Both fall back to an empty map when "variables" is
                // missing.
                val result = if (expression.contains("#")) {
                    @Suppress("UNCHECKED_CAST")
                    ExpressionResolver.resolveReference(expression, json["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    @Suppress("UNCHECKED_CAST")
                    ExpressionEvaluator.evaluate(expression, json["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                }
                // The safe cast means a Map, String or null result becomes an empty list instead
                // of throwing.
                result as? List<*> ?: emptyList<Any>()
            } else {
                emptyList<Any>()
            }
        }
        is List<*> -> featureList
        else -> emptyList<Any>()
    }
    // The third argument is false for every key in this file, because none of the literal key
    // names starts with "gradient". The cast needs resolveValue to return a List, and anything
    // else throws ClassCastException.
    val finalFeatureList = ExpressionResolver.resolveValue(evaluatedFeatureList, json, "featureList".startsWith("gradient")) as List<*>

    // Resolve features from JSON
    val features = FeatureRowList(
        finalFeatureList.filter { item ->
            @Suppress("UNCHECKED_CAST")
            val feature = item as Map<String, Any?>
            // The filter resolves name by the same steps the map pass uses below. An item is kept
            // only when that resolution gives non-blank text, and each kept item's name is
            // resolved twice.
            val name = runCatching { feature["name"] }
                .onFailure { println("Error: ${it.message} - name") }
                .getOrNull() ?: feature.getOrDefault("name", "")
            // Names that are not strings, such as 42 or null, become "", so the filter drops those
            // features.
            val resolvedName = when (name) {
                is String -> {
                    if (name.startsWith("{") && name.endsWith("}")) {
                        val expression = name.substring(1, name.length - 1)
                        // Feature expressions look up the feature's own "variables" entry, not the
                        // outer json one. A feature without that entry resolves against an empty
                        // map.
                        val result = if (expression.contains("#")) {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionResolver.resolveReference(expression, feature["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionEvaluator.evaluate(expression, feature["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                        }
                        // A result that is not a string, such as a number or a map, becomes "" and
                        // drops the feature.
                        result as? String ?: ""
                    } else {
                        name
                    }
                }
                else -> ""
            }
            // isBlank also drops names made only of whitespace, such as "  ". The cast to String
            // throws if resolveValue returns anything else.
            !(ExpressionResolver.resolveValue(resolvedName, feature, "name".startsWith("gradient")) as String).isBlank()
        }.map { item ->
            @Suppress("UNCHECKED_CAST")
            val feature = item as Map<String, Any?>
            // Each kept item becomes one FeatureRow in its original position, because filter and
            // map both keep order. Each item must be a Map, and any other element throws at the
            // cast above.
            FeatureRow(
                name = run {
                    val name = runCatching { feature["name"] }
                        .onFailure { println("Error: ${it.message} - name") }
                        .getOrNull() ?: feature.getOrDefault("name", "")
                    when (name) {
                        is String -> {
                            if (name.startsWith("{") && name.endsWith("}")) {
                                val expression = name.substring(1, name.length - 1)
                                val result = if (expression.contains("#")) {
                                    @Suppress("UNCHECKED_CAST")
                                    ExpressionResolver.resolveReference(expression, feature["variables"] as? Map<String, Any?> ?: emptyMap())
                                } else {
                                    @Suppress("UNCHECKED_CAST")
                                    ExpressionEvaluator.evaluate(expression, feature["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                                }
                                result as? String ?: ""
                            } else {
                                name
                            }
                        }
                        else -> ""
                    }
                }.let { ExpressionResolver.resolveValue(it, feature, "name".startsWith("gradient")) as String },
                isProEnabled = run {
                    // A key present with a null value makes getOrDefault return null, and the else
                    // branch below then turns it into false.
                    val isPro = runCatching { feature["isPro"] }
                        .onFailure { println("Error: ${it.message} - isPro") }
                        .getOrNull() ?: feature.getOrDefault("isPro", false)
                    // Only a real Boolean, or a braced expression that yields a Boolean, can set
                    // the flag. A plain string such as "true" gives false.
                    when (isPro) {
                        is String -> {
                            if (isPro.startsWith("{") && isPro.endsWith("}")) {
                                val expression = isPro.substring(1, isPro.length - 1)
                                val result = if (expression.contains("#")) {
                                    @Suppress("UNCHECKED_CAST")
                                    ExpressionResolver.resolveReference(expression, feature["variables"] as? Map<String, Any?> ?: emptyMap())
                                } else {
                                    @Suppress("UNCHECKED_CAST")
                                    ExpressionEvaluator.evaluate(expression, feature["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                                }
                                // For example, "{#proFlag}" goes to resolveReference. A result of
                                // "yes" or 1 is not a Boolean, so the row gets false.
                                result as? Boolean ?: false
                            } else {
                                false
                            }
                        }
                        else -> isPro as? Boolean ?: false
                    }
                }.let { ExpressionResolver.resolveValue(it, feature, "isPro".startsWith("gradient")) as Boolean },
                settingIconUrl = run {
                    // The icon URL is resolved by the same steps as name but is not used in
                    // filtering, so a kept row may have an empty URL.
                    val iconUrl = runCatching { feature["iconUrl"] }
                        .onFailure { println("Error: ${it.message} - iconUrl") }
                        .getOrNull() ?: feature.getOrDefault("iconUrl", "")
                    when (iconUrl) {
                        is String -> {
                            if (iconUrl.startsWith("{") && iconUrl.endsWith("}")) {
                                val expression = iconUrl.substring(1, iconUrl.length - 1)
                                val result = if (expression.contains("#")) {
                                    @Suppress("UNCHECKED_CAST")
                                    ExpressionResolver.resolveReference(expression, feature["variables"] as? Map<String, Any?> ?: emptyMap())
                                } else {
                                    @Suppress("UNCHECKED_CAST")
                                    ExpressionEvaluator.evaluate(expression, feature["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                                }
                                result as? String ?: ""
                            } else {
                                iconUrl
                            }
                        }
                        else -> ""
                    }
                }.let { ExpressionResolver.resolveValue(it, feature, "iconUrl".startsWith("gradient")) as String }
            )
        }
    )

    // Extract layout parameters
    val paddingBetweenHeaderAndFeatures = (runCatching { json["paddingBetweenHeaderAndFeatures"] }
        .onFailure { println("Error: ${it.message} - paddingBetweenHeaderAndFeatures") }
        .getOrNull() ?: 0)
        .let { value ->
            when (value) {
                is String -> {
                    // A plain numeric string such as "16" is not parsed and gives 0. Only a braced
                    // expression or a Number produces a size.
                    if (value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val result = if (expression.contains("#")) {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionResolver.resolveReference(expression, json["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionEvaluator.evaluate(expression, json["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                        }
                        (result as? Number)?.toInt() ?: 0
                    } else {
                        0
                    }
                }
                else -> (value as? Number)?.toInt() ?: 0
            }
        }.let { ExpressionResolver.resolveValue(it, json, "paddingBetweenHeaderAndFeatures".startsWith("gradient")) as Int }

    // Number.toInt drops the fraction, so 12.7 becomes 12 dp and -3.9 becomes -3 dp. A missing key
    // gives 0 through the elvis operator. The resolveValue result must be an Int for the cast to
    // succeed.
    val paddingBetweenFeatures = (runCatching { json["paddingBetweenFeatures"] }
        .onFailure { println("Error: ${it.message} - paddingBetweenFeatures") }
        .getOrNull() ?: 0)
        .let { value ->
            when (value) {
                is String -> {
                    if (value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val result = if (expression.contains("#")) {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionResolver.resolveReference(expression, json["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionEvaluator.evaluate(expression, json["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                        }
                        (result as? Number)?.toInt() ?: 0
                    } else {
                        0
                    }
                }
                else -> (value as? Number)?.toInt() ?: 0
            }
        }.let { ExpressionResolver.resolveValue(it, json, "paddingBetweenFeatures".startsWith("gradient")) as Int }

    // This follows the same rules. With no key, the gap between the premium and basic headers is 0
    // dp.
    val paddingBetweenPremiumBasic = (runCatching { json["paddingBetweenPremiumBasic"] }
        .onFailure { println("Error: ${it.message} - paddingBetweenPremiumBasic") }
        .getOrNull() ?: 0)
        .let { value ->
            when (value) {
                is String -> {
                    if (value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val result = if (expression.contains("#")) {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionResolver.resolveReference(expression, json["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionEvaluator.evaluate(expression, json["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                        }
                        (result as? Number)?.toInt() ?: 0
                    } else {
                        0
                    }
                }
                else -> (value as? Number)?.toInt() ?: 0
            }
        }.let { ExpressionResolver.resolveValue(it, json, "paddingBetweenPremiumBasic".startsWith("gradient")) as Int }

    // The result may be null. A null value skips resolveValue and leaves the premium header empty.
    val premiumHeaderMap = runCatching { json["premiumHeader"] }
        .onFailure { println("Error: ${it.message} - premiumHeader") }
        .getOrNull()
        .let { value ->
            when (value) {
                is String -> {
                    if (value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val result = if (expression.contains("#")) {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionResolver.resolveReference(expression, json["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionEvaluator.evaluate(expression, json["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                        }
                        // A List, String or other non-map result becomes null, and the ?.let below
                        // then skips resolveValue.
                        result as? Map<*, *>
                    } else {
                        // A plain string is never a Map, so this branch always gives null and the
                        // header is not drawn.
                        value as? Map<*, *>
                    }
                }
                else -> value as? Map<*, *>
            }
        }
        ?.let { ExpressionResolver.resolveValue(it, json, "premiumHeader".startsWith("gradient")) as Map<*, *>? }

    // Resolved by the same rules as premiumHeader. The resulting map is drawn only through
    // basicHeaderContent.
    val basicHeaderMap = runCatching { json["basicHeader"] }
        .onFailure { println("Error: ${it.message} - basicHeader") }
        .getOrNull()
        .let { value ->
            when (value) {
                is String -> {
                    if (value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val result = if (expression.contains("#")) {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionResolver.resolveReference(expression, json["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionEvaluator.evaluate(expression, json["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                        }
                        result as? Map<*, *>
                    } else {
                        value as? Map<*, *>
                    }
                }
                else -> value as? Map<*, *>
            }
        }
        ?.let { ExpressionResolver.resolveValue(it, json, "basicHeader".startsWith("gradient")) as Map<*, *>? }

    // This uses the same rules as premiumHeader, and a null result leaves the icon empty.
    val supportedIconMap = runCatching { json["supportedIcon"] }
        .onFailure { println("Error: ${it.message} - supportedIcon") }
        .getOrNull()
        .let { value ->
            when (value) {
                is String -> {
                    if (value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val result = if (expression.contains("#")) {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionResolver.resolveReference(expression, json["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionEvaluator.evaluate(expression, json["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                        }
                        result as? Map<*, *>
                    } else {
                        value as? Map<*, *>
                    }
                }
                else -> value as? Map<*, *>
            }
        }
        ?.let { ExpressionResolver.resolveValue(it, json, "supportedIcon".startsWith("gradient")) as Map<*, *>? }

    // This uses the same rules as premiumHeader, and a null result leaves the icon empty.
    val unSupportedIconMap = runCatching { json["unSupportedIcon"] }
        .onFailure { println("Error: ${it.message} - unSupportedIcon") }
        .getOrNull()
        .let { value ->
            when (value) {
                is String -> {
                    if (value.startsWith("{") && value.endsWith("}")) {
                        val expression = value.substring(1, value.length - 1)
                        val result = if (expression.contains("#")) {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionResolver.resolveReference(expression, json["variables"] as? Map<String, Any?> ?: emptyMap())
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            ExpressionEvaluator.evaluate(expression, json["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                        }
                        result as? Map<*, *>
                    } else {
                        value as? Map<*, *>
                    }
                }
                else -> value as? Map<*, *>
            }
        }
        ?.let { ExpressionResolver.resolveValue(it, json, "unSupportedIcon".startsWith("gradient")) as Map<*, *>? }

    // Read with the same fallback and branches as featureList, but its elements are not filtered.
    val featureChildren = runCatching { json["featureChildren"] }
        .onFailure { println("Error: ${it.message} - featureChildren") }
        .getOrNull() ?: json.getOrDefault("featureChildren", emptyList<Any>())
    val evaluatedFeatureChildren = when (featureChildren) {
        is String -> {
            if (featureChildren.startsWith("{") && featureChildren.endsWith("}")) {
                val expression = featureChildren.substring(1, featureChildren.length - 1)
                val result = if (expression.contains("#")) {
                    @Suppress("UNCHECKED_CAST")
                    ExpressionResolver.resolveReference(expression, json["variables"] as? Map<String, Any?> ?: emptyMap())
                } else {
                    @Suppress("UNCHECKED_CAST")
                    ExpressionEvaluator.evaluate(expression, json["variables"] as? Map<String, Any?> ?: emptyMap<String, Any>())
                }
                // A single Map returned by the expression becomes an empty list, not a one-item
                // list.
                result as? List<*> ?: emptyList<Any>()
            } else {
                emptyList<Any>()
            }
        }
        is List<*> -> featureChildren
        else -> emptyList<Any>()
    }
    // Elements are not checked here. Each one is cast to Map only when featureChildrenContent
    // runs, so an element that is not a map throws during rendering, after earlier children have
    // been drawn.
    val finalFeatureChildren = ExpressionResolver.resolveValue(evaluatedFeatureChildren, json, "featureChildren".startsWith("gradient")) as List<*>

    // All values are resolved before this call, and the lambdas capture the resolved maps and
    // list. The whole json also goes to ModifierFactory.applyAttributes, so one map supplies both
    // the table data and the modifier attributes.
    PlanComparisonLayout(
        features = features,
        paddingBetweenHeaderAndFeatures = paddingBetweenHeaderAndFeatures.dp,
        paddingBetweenFeatures = paddingBetweenFeatures.dp,
        paddingBetweenPremiumBasic = paddingBetweenPremiumBasic.dp,
        premiumHeaderContent = { premiumHeaderMap?.let { ComponentRenderer.renderComponent(it as Map<String, Any?>) } },
        basicHeaderContent = { basicHeaderMap?.let { ComponentRenderer.renderComponent(it as Map<String, Any?>) } },
        supportedIconContent = { supportedIconMap?.let { ComponentRenderer.renderComponent(it as Map<String, Any?>) } },
        unsupportedIconContent = { unSupportedIconMap?.let { ComponentRenderer.renderComponent(it as Map<String, Any?>) } },
        featureChildrenContent = { finalFeatureChildren.forEach { ComponentRenderer.renderComponent(it as Map<String, Any?>) } },
        modifier = ModifierFactory.applyAttributes(modifier, json)
    )
}


/**
 * Lays out the headers, feature rows and icon slots in a ConstraintLayout as wide as its parent.
 */
@Composable
fun PlanComparisonLayout(
    features: FeatureRowList,
    paddingBetweenHeaderAndFeatures: Dp,
    paddingBetweenFeatures: Dp,
    paddingBetweenPremiumBasic: Dp,
    featureChildrenContent: @Composable () -> Unit,
    premiumHeaderContent: @Composable () -> Unit,
    basicHeaderContent: @Composable () -> Unit,
    supportedIconContent: @Composable () -> Unit,
    unsupportedIconContent: @Composable () -> Unit,
    modifier: Modifier
) {
    // fillMaxWidth is chained after the incoming modifier, so modifiers the caller set earlier,
    // such as padding, apply first. The width fill then applies inside them.
    val finalModifier = modifier.fillMaxWidth()

    // TableContent runs in the ConstraintLayout content lambda, whose receiver is
    // ConstraintLayoutScope. It receives every slot lambda and Dp value unchanged, with
    // featureChildrenContent passed last by name even though it comes first in this function's
    // parameters.
    ConstraintLayout(finalModifier) {
        TableContent(
            premiumHeaderContent = premiumHeaderContent,
            paddingBetweenPremiumBasic = paddingBetweenPremiumBasic,
            basicHeaderContent = basicHeaderContent,
            features = features,
            paddingBetweenHeaderAndFeatures = paddingBetweenHeaderAndFeatures,
            paddingBetweenFeatures = paddingBetweenFeatures,
            supportedIconContent = supportedIconContent,
            unsupportedIconContent = unsupportedIconContent,
            featureChildrenContent = featureChildrenContent
        )
    }
}
