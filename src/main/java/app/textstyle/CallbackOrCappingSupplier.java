/*
 * Lazily yields a result chosen by kind. Kind 0 passes a String to a Function1 and returns Unit,
 * and any other kind builds an nk.p0_2 from a PremiumAction and the interstitial capping
 * timestamp.
 */
package app.textstyle;

import app.premium.PremiumAction;
import com.telriro.premiumhelper.Preferences;
import config.Configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackOrCappingSupplier implements Function0 {
    public final int kind;
    public final Object callback;
    public final Object value;

    public CallbackOrCappingSupplier(int kind, Object value, Object callback) {
        this.kind = kind;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String text = (String) this.value;
                Function1 callback = (Function1) this.callback;
                // A null text skips the callback, but Unit is returned either way.
                if (text != null) {
                    callback.invoke(text);
                }
                return Unit.INSTANCE;
        }
        // Every kind other than 0 lands here, so value must then hold a Preferences and callback a
        // Configuration, or the casts throw ClassCastException.
        Preferences preferences = (Preferences) this.value;
        Configuration config = (Configuration) this.callback;
        PremiumAction premiumAction = new PremiumAction(config, 2);
        return new nk.p0_2(new nk.o0_2(premiumAction), preferences.getInterstitialCappingTimestamp(), false);
    }
}
