/*
 * Callback where kind 0 looks up the progress view in a PremiumActivity and any other kind returns
 * the target itself.
 */
package app.premium;

import com.excellent.tools.voice.changer.R;
import com.telriro.premium.base.PremiumActivity;

import kotlin.jvm.functions.Function0;

public final class ProgressViewProvider implements Function0 {

    public final int kind;
    public final Object target;

    public ProgressViewProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                final PremiumActivity premiumActivity = (PremiumActivity) this.target;
                return premiumActivity.findViewById(R.id.progress);
            default:
                // The cast only checks the type and returns the same object; a target of another
                // type throws ClassCastException.
                return (d3.b_2) this.target;
        }
    }
}
