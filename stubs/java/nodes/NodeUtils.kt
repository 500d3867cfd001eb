// Stand-in for Compose ui's node helpers (requireLayoutNode, invalidateDraw: internal in Compose) under the
// readable names PremiumStateUpdater's other kind uses; plain.
package nodes

object NodeUtils {
    class LayoutNode {
        fun invalidateMeasurements() {}
        fun invalidateSemantics() {}
    }

    fun requireLayoutNode(node: Any) = LayoutNode()
}

object DrawUtils {
    fun invalidateDraw(node: Any) {}
}
