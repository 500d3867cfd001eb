/*
 * Pads the view by the system bars' insets each time insets are applied. It then passes the insets
 * on unconsumed, so the children still receive them.
 */
package insets

import android.app.Activity
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Keeps an edge-to-edge screen's content clear of the system bars. */
class InsetsListener(activity: Activity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Replaces any padding the view had from its layout rather than adding to it.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
