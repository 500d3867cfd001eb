package ads.nativead

import android.view.View
import binder.AdBinder

/**
 * A view holder for a native ad view.
 */
internal data class NativeAdViewHolder(

    /**
     * The decorated native ad view.
     */
    val view: View,

    /**
     * The view binder of this holder.
     */
    val viewBinder: ViewBinder,

    /**
     * The ad binder of this holder.
     */
    val adBinder: AdBinder,
)
