package canvas.render

import androidx.compose.ui.layout.Placeable

internal class ScopeInvokeBlock(
    private val layoutScope: Placeable,
    private val layerState: LayerState
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        // Places layoutScope with layerState's properties block applied as its layer.
        with(scope) { layoutScope.placeWithLayer(0, 0, layerBlock = layerState.layerPropertiesBlock) }
    }
}
