package app.textstyle

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Builds the content for a button.
 * Renders the list of child components inside the button's row.
 *
 * @param children The list of child component definitions to render.
 */
fun ButtonContentLambda(
    children: List<Map<String, Any?>>
): @Composable RowScope.() -> Unit = {
    for (child in children) {
        // Children are placed along the row in list order. An empty list leaves the button without
        // content.
        ComponentRenderer.renderComponent(child)
    }
}
