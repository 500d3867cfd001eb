package app.compose

import measure.Measurable
import measure.MeasurePolicy
import measure.MeasureResult
import node.MeasureScope
import unit.Constraints

/**
 * Ignores all measurables and fills the max constraints, placing nothing.
 */
object EmptyMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight
        return layout(maxWidth, maxHeight, emptyMap(), EmptyPlacementBlock())
    }
}
