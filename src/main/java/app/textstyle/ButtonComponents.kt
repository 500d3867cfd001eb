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
    val LocalClickHandler: ProvidableCompositionLocal<(Any?) -> Unit> = staticCompositionLocalOf {
        {}
    }

    /**
     * Provides [clickHandler] through [LocalClickHandler] and renders [content] within it.
     *
     * @param clickHandler The handler made available to the nested components.
     * @param content The composables that read the handler, such as buttons.
     */
    @JvmStatic
    @Composable
    fun ProvideClickHandler(
        clickHandler: (Any?) -> Unit,
        content: @Composable () -> Unit
    ) {
        // LocalClickHandler is a static local, so changing clickHandler recomposes all of content, not
        // only its readers. Outside this provider, readers get the no-op default.
        CompositionLocalProvider(LocalClickHandler provides clickHandler) {
            content()
        }
    }
}
