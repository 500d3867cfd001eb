/*
 * Wraps one untyped target that four unrelated callbacks reuse, each casting it to the type it
 * needs. a reads it as cw1, a preference click as Context, decode as DecodeSource, and
 * forwardDisplay as uh3. On a click it opens the Play Store subscriptions page for the app's own
 * package through the PremiumHelper singleton.
 */
package preference;

import android.content.Context;
import android.view.Display;

import androidx.preference.Preference;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import app.core.LongRangeValidator;

import decoding.DecodeInput;
import decoding.DecodeSource;
import decoding.Decoder;

import yads.cw1;
import yads.dw1;
import yads.ph3;
import yads.uh3;
import yads.up2;

public final class PreferenceListener implements Preference.OnPreferenceClickListener, Decoder, up2, ph3 {
    public final Object target;

    public PreferenceListener(Object target) {
        this.target = target;
    }

    @Override
    public void a(Object obj) {
        dw1.a((cw1) this.target, (String) obj);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = (Context) this.target;

        // Calling getClass only forces a dereference, so a null Companion or a null instance
        // throws here before any URL is built.
        com.telriro.premiumhelper.PremiumHelper.Companion.getClass();
        com.telriro.premiumhelper.PremiumHelper.Companion.getInstance().getClass();

        // The package name is appended to the query, so com.example.app gives
        // ...subscriptions?package=com.example.app.
        String url = LongRangeValidator.concat("https://play.google.com/store/account/subscriptions?package=", context.getPackageName());
        com.telriro.premiumhelper.PremiumHelper.Companion.getInstance().openUrl(context, url);
        return true;
    }

    @Override
    public Object decode(DecodeInput decodeInput) {
        return FirebaseMessagingRegistrar.a((DecodeSource) this.target, decodeInput);
    }

    public void forwardDisplay(Display display) {
        ((uh3) this.target).a(display);
    }
}
