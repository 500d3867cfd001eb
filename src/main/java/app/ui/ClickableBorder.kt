/*
 * Button-like row: clips to the shape, fills the background and handles clicks with the given
 * indication. It can draw a border and a hand hover cursor, then pads the content. The caller's
 * modifier goes first, and the content inherits the given content color.
 */
package app.ui

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ClickableBorder(
    onClick: () -> Unit,
    enabled: Boolean,
    shape: Shape,
    backgroundColor: Color,
    contentColor: Color,
    contentPadding: PaddingValues,
    borderColor: Color,
    borderThickness: Dp,
    modifier: Modifier,
    indication: Indication,
    interactionSource: MutableInteractionSource,
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
    content: @Composable RowScope.() -> Unit
) {
    // The order matters. Clipping comes before background and click so both stay inside the shape.
    // Padding comes last so it insets only the content and leaves the border and click area at
    // full size.
    val parts = buildList<Modifier> {
        add(
            Modifier.clip(shape)
                .background(backgroundColor)
                .clickable(interactionSource, indication, enabled, role = Role.Button, onClick = onClick)
        )
        // A zero thickness or an unspecified color skips the border.
        if (borderThickness > 0.dp && borderColor != Color.Unspecified) {
            add(Modifier.border(borderThickness, borderColor, shape))
        }
        // Disabled rows keep the default cursor.
        if (enabled) add(Modifier.pointerHoverIcon(PointerIcon.Hand))
        add(Modifier.padding(contentPadding))
    }
    var combined: Modifier = Modifier
    // Chains the parts left to right, the same as writing them with then in list order.
    for (part in parts) combined = combined.then(part)
    Row(
        modifier = modifier.then(combined),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}
