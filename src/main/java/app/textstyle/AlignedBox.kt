package app.textstyle

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import helper.ComposerHelper

/**
 * AlignedBox component renders a [Box] composable with a specified alignment
 * and a list of children components.
 *
 * The children of the `AlignedBox` are rendered using [ComponentRenderer.renderComponent].
 */
object AlignedBox {
    /**
     * Renders the AlignedBox with the given string-keyed map and the provided modifier.
     *
     * @param map A map containing the child components under "children" key
     * and the alignment name under "contentAlignment" key.
     * @param modifier Base composable modifier from parent.
     */
    @JvmStatic
    @Composable
    fun render(map: LinkedHashMap<String, Any?>, modifier: Modifier) {
        // Extract nested components from "children" key in the map
        val nested = with(FontParser) { map.readProperty<List<Map<String, Any?>>>("children", emptyList()) }

        // Extract and evaluate alignment string
        val resolvedAlignment = with(FontParser) { map.readProperty("contentAlignment", "Center") }

        // Map string to androidx.compose.ui.Alignment
        val alignment = when (resolvedAlignment) {
            "Center" -> Alignment.Center
            "TopStart" -> Alignment.TopStart
            "TopCenter" -> Alignment.TopCenter
            "TopEnd" -> Alignment.TopEnd
            "CenterStart" -> Alignment.CenterStart
            "CenterEnd" -> Alignment.CenterEnd
            "BottomStart" -> Alignment.BottomStart
            "BottomCenter" -> Alignment.BottomCenter
            "BottomEnd" -> Alignment.BottomEnd
            else -> Alignment.Center
        }

        // Both handles are obtained here, before the modifier chain, so the lambdas passed to
        // applyTranslation only return these values. An unknown or missing "contentAlignment" falls
        // back to Center.
        val firstHandle = ComposerHelper.rememberTranslation()
        val secondHandle = ComposerHelper.rememberTranslation()

        // Build modifier by combining attribute-based modifiers and the remembered handles
        val boxModifier = ModifierFactory.applyTranslation(
            ModifierFactory.applyAttributes(modifier, map), map, { firstHandle.value }, { secondHandle.value })

        // Finally, render the Box with children
        Box(
            modifier = boxModifier,
            contentAlignment = alignment
        ) {
            // Every child shares the one contentAlignment and is stacked in list order, so later
            // children draw over earlier ones. A missing "children" key gives an empty Box.
            nested.forEach {
                ComponentRenderer.renderComponent(it)
            }
        }
    }
}
