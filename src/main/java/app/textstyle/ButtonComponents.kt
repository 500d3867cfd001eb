package app.textstyle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Contains button-related composables and helper components.
 */
object ButtonComponents {

    /** CompositionLocal to hold and provide the click handler to the tree. */
    val DefaultLocal: ProvidableCompositionLocal<(Any?) -> Unit> = staticCompositionLocalOf {
        {}
    }

    /**
     * Provides [clickHandler] through [DefaultLocal] and renders [content] within it.
     *
     * @param clickHandler The handler made available to the nested components.
     * @param content The composable function that defines the button's visual content.
     */
    @JvmStatic
    @Composable
    fun ClickableButton(
        clickHandler: (Any?) -> Unit,
        content: @Composable () -> Unit
    ) {
        // DefaultLocal is a static local, so changing clickHandler recomposes all of content, not
        // only its readers. Outside this provider, readers get the no-op default.
        CompositionLocalProvider(DefaultLocal provides clickHandler) {
            content()
        }
    }
}
