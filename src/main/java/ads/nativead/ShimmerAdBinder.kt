/*
 * Switches a shimmer-wrapped native ad between a visible, animating shimmer placeholder while
 * loading and the visible content once it is loaded.
 */
package ads.nativead

import android.view.View
import android.view.ViewGroup
import binder.AdBinder
import com.excellent.tools.voice.changer.R
import com.facebook.shimmer.ShimmerFrameLayout

internal class ShimmerAdBinder(
    sourceView: View,
    parentView: ViewGroup
) : AdBinder(sourceView, parentView) {

    /**
     * The wrapper layout must contain both ids. A missing view makes findViewById return null,
     * which fails these non-null fields at construction.
     */
    private val shimmerView: ShimmerFrameLayout = parentView.findViewById(R.id.native_ad_shimmer)

    private val contentView: View = parentView.findViewById(R.id.native_ad_content)

    override fun showContent() {
        contentView.visibility = View.VISIBLE
        shimmerView.stopShimmer()
        shimmerView.visibility = View.GONE
    }

    override fun showLoading() {
        container.visibility = View.VISIBLE
        contentView.visibility = View.INVISIBLE
        shimmerView.visibility = View.VISIBLE
        // Starts the shimmer animation if it is not running yet
        shimmerView.startShimmer()
    }
}
