/*
 * Copies a LayerState's scale, alpha, camera distance, origin, shape, clip, effect, compositing
 * strategy and color onto a layer scope. Translation, elevation and all rotations are reset to
 * zero.
 */
package canvas.render

internal class LayerPropertiesBlock(
    private val state: LayerState
) : Function1<LayerScope, Unit> {

    override fun invoke(layerScope: LayerScope) {
        layerScope.run {
            scaleX = state.scaleX
            scaleY = state.scaleY
            alpha = state.alpha
            translationX = 0f
            translationY = 0f
            shadowElevation = 0f
            rotationX = 0f
            rotationY = 0f
            rotationZ = 0f
            cameraDistance = state.cameraDistance
            transformOrigin = state.transformOrigin
            shape = state.shape
            clip = state.clip
            // The old effect is cleared before the new one is assigned, and sync runs only after
            // every property has been set.
            clearRenderEffect()
            renderEffect = state.renderEffect
            compositingStrategy = state.compositingStrategy
            invalidateSize()
            color = state.color
            sync()
        }
    }

}
