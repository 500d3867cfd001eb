/*
 * Callback that yields a view lazily: kind 0 finds the tvPriceCurrent TextView in a
 * PremiumActivity, and any other kind returns the result of a() on its target.
 */
package app.premium;

import android.widget.TextView;

import com.excellent.tools.voice.changer.R;
import com.telriro.premium.base.PremiumActivity;

import kotlin.jvm.functions.Function0;

public final class PriceViewProvider implements Function0 {
    public final int kind;
    public final Object target;

    public PriceViewProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                final PremiumActivity premiumActivity = (PremiumActivity) this.target;
                // findViewById returns null when the activity's current layout has no view with
                // this id.
                return (TextView) premiumActivity.findViewById(R.id.tvPriceCurrent);
            default:
                return ((j1.m_2) this.target).a();
        }
    }
}
