package adprovider

import ads.nativead.AdLoadContinuation
import ads.nativead.NativeAdSize
import ads.nativead.NativeAdViewHolder
import ads.nativead.ViewBinder
import android.view.View

/** An ad network's native ads: the empty ad view, then the loaded ad bound into it. */
internal abstract class NativeAdProvider {
    abstract fun createView(size: NativeAdSize): AdView

    abstract suspend fun loadAd(
        adUnitId: String,
        holder: NativeAdViewHolder,
        continuation: AdLoadContinuation
    ): NativeAdViewHolder?

    class AdView(val view: View, val viewBinder: ViewBinder)
}
