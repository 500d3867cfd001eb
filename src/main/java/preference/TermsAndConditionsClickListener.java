/*
 * Opens PremiumHelper's terms and conditions when the stored context is an Activity, and always
 * reports the preference click as handled.
 */
package preference;

import android.app.Activity;
import android.content.Context;

import androidx.preference.Preference;

public final class TermsAndConditionsClickListener implements Preference.OnPreferenceClickListener {

    public final Context context;
    public TermsAndConditionsClickListener(Context context) {
        this.context = context;
    }
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        com.telriro.premiumhelper.PremiumHelper.Companion.getClass();
        // Calling getClass only forces a dereference, so a null PremiumHelper instance throws
        // before any check on the context.
        com.telriro.premiumhelper.PremiumHelper.Companion.getInstance().getClass();

        // Any other kind of context skips the screen without error.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            com.telriro.premiumhelper.PremiumHelper.Companion.getInstance().showTermsAndConditions(activity);
        }
        return true;
    }
}
