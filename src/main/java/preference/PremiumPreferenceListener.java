/*
 * Holds one untyped target that four callbacks reuse. A preference click shows the PremiumHelper
 * privacy policy when the target is an Activity. decode returns the target unchanged. The mf1
 * invoke passes the target as ye_2 to kb0.d, and the animation-end hook starts it as an Animator.
 */
package preference;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;

import androidx.preference.Preference;

import com.google.android.material.animation.AnimatableView;

import decoding.DecodeInput;
import decoding.Decoder;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class PremiumPreferenceListener implements Preference.OnPreferenceClickListener, AnimatableView.Listener, Decoder, mf1 {
    public final Object target;

    public PremiumPreferenceListener(Object target) {
        this.target = target;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Context context = (Context) this.target;

        com.telriro.premiumhelper.PremiumHelper.Companion.getClass();
        com.telriro.premiumhelper.PremiumHelper.Companion.getInstance().getClass();

        // A context that is not an Activity, such as an application context, skips the privacy
        // policy without error, and the click is still reported as handled.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            com.telriro.premiumhelper.PremiumHelper.Companion.getInstance().showPrivacyPolicy(activity);
        }
        return true;
    }

    @Override
    public Object decode(DecodeInput decodeInput) {
        // The decode input is ignored entirely.
        return this.target;
    }

    @Override
    public void invoke(Object obj) {
        kb0.d((ye_2) this.target, (af_2) obj);
    }

    @Override
    public void onAnimationEnd() {
        ((Animator) this.target).start();
    }
}
