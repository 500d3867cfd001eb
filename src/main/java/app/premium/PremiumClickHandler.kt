/*
 * Dispatches clicks by type: 1 forwards to a_2, 0 starts the purchase of the first offer, and any
 * other value handles the back control of the logs screen.
 */
package app.premium

import android.view.View
import com.applovin.impl.mediation.debugger.ui.testmode.a_2
import com.telriro.premium.base.PremiumActivity
import logs.LogsFragment

// Several click listeners in one class; type selects the one run on payload.
class PremiumClickHandler(private val payload: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            1 -> a_2.a(payload as a_2, view)
            0 -> {
                val activity = payload as PremiumActivity
                val purchaseManager = activity.getViewModel().purchaseManager
                val mainOfferDetails = purchaseManager.offers.firstOrNull()
                // With no loaded offers the click does nothing.
                if (mainOfferDetails != null) {
                    purchaseManager.purchase(mainOfferDetails, activity)
                }
            }
            else -> {
                val fragment = payload as LogsFragment
                val binding = fragment.binding
                // An open log viewer is closed first, hidden and reset to a blank page, so this
                // press does not leave the fragment.
                if (binding.logsOpenLayout.visibility == View.VISIBLE) {
                    binding.logsOpenLayout.visibility = View.GONE
                    binding.ivShareLog.visibility = View.GONE
                    binding.webView.clearHistory()
                    binding.webView.loadUrl("about:blank")
                    return
                }
                // Otherwise this acts as a system back press, and a fragment with no activity does
                // nothing.
                fragment.getActivity()?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
