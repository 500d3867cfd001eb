/*
 * Holds two one-argument callbacks selected by type. Type 0 builds the premium UI state from an
 * offer list using the view model's flags. Any other type replaces a text node's displayed text
 * with a substitution, either by updating the existing substitution and its layout cache or by
 * creating both. It then invalidates measurement, semantics and drawing and returns true.
 */
package app.premium

import com.telriro.premium.base.PremiumViewModel
import nodes.DrawUtils
import nodes.NodeUtils
import offers.Offer
import textdata.AnnotatedText
import textlayout.TextLayoutCache
import textlayout.TextNode

// Several one-argument functions in one class; type selects the one run on payload.
class PremiumStateUpdater(private val payload: Any, private val type: Int) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any = when (type) {
        0 -> {
            val c = payload as PremiumViewModel
            c.offerFormatter.buildUiState(arg as List<Offer>, c.isShowDiscounted(), c.isOldOffersMode)
        }
        else -> run {
            val node = payload as TextNode
            val newText = (arg as AnnotatedText).text
            val substitution = node.substitution
            if (substitution != null) {
                // An unchanged text skips the cache update, but the invalidations below still run.
                if (newText != substitution.substitutionText) {
                    substitution.substitutionText = newText
                    val cache = substitution.layoutCache
                    if (cache != null) {
                        cache.text = newText
                        cache.style = node.style
                        cache.fontResolver = node.fontResolver
                        cache.overflow = node.overflow
                        cache.softWrap = node.softWrap
                        cache.maxLines = node.maxLines
                        cache.minLines = node.minLines
                        // The history shifts two bits left and records 2 in the low bits, so a
                        // history of 1 becomes 6.
                        cache.history = (cache.history shl 2) or 2L
                        cache.invalidate()
                    }
                }
            } else {
                // The node's original text is kept next to the new one, and the new cache takes
                // its density from the node's main layout cache.
                val newSubstitution = TextNode.Substitution(node.text, newText)
                val cache = TextLayoutCache(newText, node.style, node.fontResolver, node.overflow, node.softWrap, node.maxLines, node.minLines)
                cache.setDensity(node.requireLayoutCache().density)
                newSubstitution.layoutCache = cache
                node.substitution = newSubstitution
            }
            NodeUtils.requireLayoutNode(node).invalidateMeasurements()
            NodeUtils.requireLayoutNode(node).invalidateSemantics()
            DrawUtils.invalidateDraw(node)
            true
        }
    }
}
