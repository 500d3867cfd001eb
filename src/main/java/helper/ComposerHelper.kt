package helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember

object ComposerHelper {
    /** A remembered offset in pixels along one axis, starting at 0. */
    @Composable
    fun rememberTranslation(): MutableFloatState = remember { mutableFloatStateOf(0f) }
}
