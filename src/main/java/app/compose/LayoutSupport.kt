/*
 * Builds MeasurePolicy maps keyed by the nine standard alignments, each value a BoxMeasurePolicy
 * for that alignment, and offers an empty Container plus a helper that places one child by bias
 * alignment. Both maps are filled at load time and differ only in propagateMinConstraints.
 * findOrDefault reads fallbackMappings and builds a new policy for any alignment outside it.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

private val initialMappings = createMappings(propagateMinConstraints = true)
val fallbackMappings = createMappings(propagateMinConstraints = false)

val emptyMeasurePolicy = EmptyMeasurePolicy

/**
 * Uses the Layout overload without content, so the node has no children to measure.
 */
@Composable
fun Container(modifier: Modifier) {
    // The empty policy takes the full max size (the min one along an unbounded axis) and shows no
    // content.
    Layout(measurePolicy = emptyMeasurePolicy, modifier = modifier)
}

/**
 * Offsets come from BiasAlignment.align: a 40x20 child in 100x60 at Center lands at (30, 20), and
 * at CenterEnd in left-to-right at (60, 20); in right-to-left the horizontal bias is mirrored, so
 * CenterEnd gives (0, 20).
 */
inline fun Placeable.PlacementScope.placeChild(
    placeable: Placeable,
    measurable: Measurable,
    layoutDirection: LayoutDirection,
    outerWidth: Int,
    outerHeight: Int,
    alignment: BiasAlignment
) {
    // parent data is read but not used for placement
    measurable.parentData
    placeable.place(
        alignment.align(
            size = IntSize(placeable.width, placeable.height),
            space = IntSize(outerWidth, outerHeight),
            layoutDirection = layoutDirection
        )
    )
}

/**
 * Capacity 9 gives a 16-slot table whose resize threshold of 12 already fits all nine entries.
 */
fun createMappings(propagateMinConstraints: Boolean): HashMap<Alignment, MeasurePolicy> {
    return HashMap<Alignment, MeasurePolicy>(9).apply {
        put(
            Alignment.TopStart,
            BoxMeasurePolicy(
                Alignment.TopStart,
                propagateMinConstraints
            )
        )
        put(
            Alignment.TopCenter,
            BoxMeasurePolicy(
                Alignment.TopCenter,
                propagateMinConstraints
            )
        )
        put(
            Alignment.TopEnd,
            BoxMeasurePolicy(
                Alignment.TopEnd,
                propagateMinConstraints
            )
        )
        put(
            Alignment.CenterStart,
            BoxMeasurePolicy(
                Alignment.CenterStart,
                propagateMinConstraints
            )
        )
        put(
            Alignment.Center,
            BoxMeasurePolicy(
                Alignment.Center,
                propagateMinConstraints
            )
        )
        put(
            Alignment.CenterEnd,
            BoxMeasurePolicy(
                Alignment.CenterEnd,
                propagateMinConstraints
            )
        )
        put(
            Alignment.BottomStart,
            BoxMeasurePolicy(
                Alignment.BottomStart,
                propagateMinConstraints
            )
        )
        put(
            Alignment.BottomCenter,
            BoxMeasurePolicy(
                Alignment.BottomCenter,
                propagateMinConstraints
            )
        )
        put(
            Alignment.BottomEnd,
            BoxMeasurePolicy(
                Alignment.BottomEnd,
                propagateMinConstraints
            )
        )
    }
}

fun findOrDefault(alignment: BiasAlignment): MeasurePolicy {
    // BiasAlignment compares by value, so a BiasAlignment(-1f, -1f) made elsewhere still finds the
    // TopStart entry; an off-grid bias such as (0.5f, 0f) gets a new policy on every call.
    return fallbackMappings[alignment] ?: BoxMeasurePolicy(alignment, propagateMinConstraints = false)
}
