package app.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Ignores all measurables and fills the max constraints (the min ones along an unbounded axis),
 * placing nothing.
 */
object EmptyMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth
        val maxHeight = if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight
        return layout(maxWidth, maxHeight, emptyMap(), EmptyPlacementBlock())
    }
}
