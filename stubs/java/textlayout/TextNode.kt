// Stand-in for Compose foundation's text node and its layout cache (TextAnnotatedStringNode,
// MultiParagraphLayoutCache: internal in Compose) under the readable names PremiumStateUpdater's
// other kind uses; plain: they hold what is set on them.
package textlayout

class TextNode(val text: String, val style: Any?, val fontResolver: Any?, val overflow: Int, val softWrap: Boolean, val maxLines: Int, val minLines: Int) {
    var substitution: Substitution? = null
    private val layoutCache = TextLayoutCache(text, style, fontResolver, overflow, softWrap, maxLines, minLines)

    fun requireLayoutCache() = layoutCache

    class Substitution(val original: String, var substitutionText: String) {
        var layoutCache: TextLayoutCache? = null
    }
}

class TextLayoutCache(var text: String, var style: Any?, var fontResolver: Any?, var overflow: Int, var softWrap: Boolean, var maxLines: Int, var minLines: Int) {
    var history = 0L
    private var densityValue: Any? = null
    val density get() = densityValue

    fun setDensity(density: Any?) {
        densityValue = density
    }

    fun invalidate() {}
}
