/*
 * Callback that looks up the tvSubTitle view in the held PremiumActivity on each call. It returns
 * null if the current layout has no such view.
 */
package app.premium;

import com.excellent.tools.voice.changer.R;
import com.telriro.premium.base.PremiumActivity;

import kotlin.jvm.functions.Function0;

public final class SubTitleViewProvider implements Function0 {
    public final PremiumActivity activity;

    public SubTitleViewProvider(PremiumActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.findViewById(R.id.tvSubTitle);
    }
}
