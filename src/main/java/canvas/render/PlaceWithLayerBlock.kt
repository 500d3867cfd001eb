package canvas.render

import androidx.compose.ui.layout.Placeable

internal class PlaceWithLayerBlock(
    private val placeable: Placeable,
    private val layerState: LayerState
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        // Places the placeable with layerState's properties block applied as its layer.
        with(scope) { placeable.placeWithLayer(0, 0, layerBlock = layerState.layerPropertiesBlock) }
    }
}
