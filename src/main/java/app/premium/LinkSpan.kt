package app.premium

import android.text.style.ClickableSpan
import android.view.View

// Runs the terms or privacy action for the "ph://" links of the premium screen.
class LinkSpan(
    private val url: String,
    private val termsAction: PremiumAction,
    private val privacyAction: PrivacyAction
) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (url) {
            "ph://terms" -> termsAction.invoke()
            "ph://privacy" -> privacyAction.invoke()
        }
    }
}
