/*
 * Acts as a no-argument function whose result depends on the kind fixed at construction: 0 returns
 * the process name from the receiver SessionDetails' current process value, 1 looks up the
 * old-price TextView in a PremiumActivity, and any other kind returns the current value of a
 * StateHolder.
 */
package app.session;

import android.widget.TextView;

import com.telriro.premium.base.PremiumActivity;

import kotlin.jvm.functions.Function0;

import state.StateHolder;

public final class ProviderThunk implements Function0 {
    public final Object receiver;
    public final int kind;

    public ProviderThunk(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ((ProcessDetails) ((SessionDetails) receiver).currentProcess.getValue()).processName;
            case 1:
                PremiumActivity premiumActivity = (PremiumActivity) receiver;
                return (TextView) premiumActivity.findViewById(com.excellent.tools.voice.changer.R.id.tvPriceOld);
            default:
                return ((StateHolder) receiver).current.value;
        }
    }
}
