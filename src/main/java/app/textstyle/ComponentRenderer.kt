package app.textstyle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.expression.ExpressionEvaluator
import app.pricing.ui.PlanComparisonTable

/** Draws server-driven components from their maps; "type" names the component. */
object ComponentRenderer {
    /** An unknown or missing type draws nothing. */
    @JvmStatic
    @Composable
    fun renderComponent(map: Map<String, Any?>, modifier: Modifier = Modifier) {
        val component = map as? LinkedHashMap<String, Any?> ?: LinkedHashMap(map)
        when (map["type"]) {
            "Text" -> FontParser.parseText(component, modifier)
            "Row" -> Row(component, modifier)
            "Column" -> renderColumn(component, modifier)
            "Box" -> AlignedBox.render(component, modifier)
            "Button" -> renderButton(component, modifier)
            "PlanComparisonTable" -> PlanComparisonTable(component, modifier)
            "Image" -> ComposeImage.renderImage(component, modifier)
            "Indicator" -> IndicatorComposables.renderIndicator(component, modifier)
            "GradientBackground" -> GradientBackground(component, modifier)
        }
    }

    /**
     * Draws the screen's root component, with map's entries added to it. Buttons send their
     * actions to onAction. Dark mode is the one already provided, else the system's night mode.
     */
    @JvmStatic
    @Composable
    fun renderScreen(state: UiState, map: Map<String, Any?>, modifier: Modifier, onAction: (Any?) -> Unit) {
        ButtonComponents.ProvideClickHandler(onAction) {
            CompositionLocalProvider(ExpressionEvaluator.LocalVariables provides map) {
                val darkTheme = ModifierFactory.LocalDarkTheme.current ?: ((LocalConfiguration.current.uiMode and 48) == 32)
                CompositionLocalProvider(ModifierFactory.LocalDarkTheme provides darkTheme) {
                    renderComponent(state.values + ExpressionEvaluator.LocalVariables.current, modifier)
                }
            }
        }
    }
}
