/*
 * Handles a preference click by opening the Play Store subscriptions page for this app's package,
 * through PremiumHelper's URL opener.
 */
package preferenceactions

import android.content.Context
import androidx.preference.Preference
import com.telriro.premiumhelper.PremiumHelper

/** Opens the store's subscriptions page for this app. */
class ManageSubscriptionsAction(private val context: Context) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        PremiumHelper.getInstance().openUrl(context, "https://play.google.com/store/account/subscriptions?package=" + context.packageName)
        // Marks the click as handled.
        return true
    }
}
