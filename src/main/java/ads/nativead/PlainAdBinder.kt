/*
 * Shows or hides the plain ad view by toggling its visibility, with no placeholder.
 */
package ads.nativead

import android.view.View
import binder.AdBinder

internal class PlainAdBinder(
    private val view: View,
) : AdBinder(view, view) {

    override fun showContent() {
        view.visibility = View.VISIBLE
    }

    override fun showLoading() {
        view.visibility = View.INVISIBLE
    }
}
