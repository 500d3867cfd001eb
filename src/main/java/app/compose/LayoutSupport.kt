package app.compose

import alignment.Alignment
import alignment.BiasAlignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.r_2
import collection.MeasurePolicyMap
import measure.Measurable
import measure.MeasurePolicy
import unit.IntSize
import unit.LayoutDirection

/**
 * Nine alignments map to policies that pass min constraints on to children.
 */
private val initialMappings = createMappings(propagateMinConstraints = true)
/**
 * The same nine policies, but min constraints are not passed on.
 */
val fallbackMappings = createMappings(propagateMinConstraints = false)

val emptyMeasurePolicy = EmptyMeasurePolicy

@Composable
fun Container(modifier: Modifier) {
    // The empty policy takes the full max size and shows no content.
    Layout(measurePolicy = emptyMeasurePolicy, modifier = modifier)
}

/**
 * Places the child at the offset the alignment gives for its measured size inside the outer width
 * and height.
 */
inline fun r_2.a_2.placeChild(
    placeable: r_2,
    measurable: Measurable,
    layoutDirection: LayoutDirection,
    outerWidth: Int,
    outerHeight: Int,
    alignment: BiasAlignment
) {
    // parent data is read but not used for placement
    measurable.parentData
    r_2.a_2.x(
        this,
        placeable,
        alignment.align(
            size = IntSize(placeable.b, placeable.c_4),
            space = IntSize(outerWidth, outerHeight),
            layoutDirection = layoutDirection
        )
    )
}

/**
 * One entry per fixed alignment, so the capacity of 9 matches the nine puts.
 */
fun createMappings(propagateMinConstraints: Boolean): MeasurePolicyMap<Alignment, MeasurePolicy> {
    return MeasurePolicyMap<Alignment, MeasurePolicy>(9).apply {
        put(
            Alignment.VerticalAlignments.TopStart,
            BoxMeasurePolicy(
                Alignment.VerticalAlignments.TopStart,
                propagateMinConstraints
            )
        )
        put(
            Alignment.VerticalAlignments.TopCenter,
            BoxMeasurePolicy(
                Alignment.VerticalAlignments.TopCenter,
                propagateMinConstraints
            )
        )
        put(
            Alignment.VerticalAlignments.TopEnd,
            BoxMeasurePolicy(
                Alignment.VerticalAlignments.TopEnd,
                propagateMinConstraints
            )
        )
        put(
            Alignment.VerticalAlignments.CenterStart,
            BoxMeasurePolicy(
                Alignment.VerticalAlignments.CenterStart,
                propagateMinConstraints
            )
        )
        put(
            Alignment.VerticalAlignments.Center,
            BoxMeasurePolicy(
                Alignment.VerticalAlignments.Center,
                propagateMinConstraints
            )
        )
        put(
            Alignment.VerticalAlignments.CenterEnd,
            BoxMeasurePolicy(
                Alignment.VerticalAlignments.CenterEnd,
                propagateMinConstraints
            )
        )
        put(
            Alignment.VerticalAlignments.BottomStart,
            BoxMeasurePolicy(
                Alignment.VerticalAlignments.BottomStart,
                propagateMinConstraints
            )
        )
        put(
            Alignment.VerticalAlignments.BottomCenter,
            BoxMeasurePolicy(
                Alignment.VerticalAlignments.BottomCenter,
                propagateMinConstraints
            )
        )
        put(
            Alignment.VerticalAlignments.BottomEnd,
            BoxMeasurePolicy(
                Alignment.VerticalAlignments.BottomEnd,
                propagateMinConstraints
            )
        )
    }
}

fun findOrDefault(alignment: BiasAlignment): MeasurePolicy {
    // Only the non-propagating map is consulted; an alignment outside the nine gets a new policy
    // on every call.
    return fallbackMappings[alignment] ?: BoxMeasurePolicy(alignment, propagateMinConstraints = false)
}
