/*
 * Callback that returns the current purchase state from the PremiumHelper singleton on each call.
 */
package app.premium;

import com.telriro.premiumhelper.PremiumHelper;

import kotlin.jvm.functions.Function0;

public final class SubscriptionStateProvider implements Function0 {

    @Override
    public final Object invoke() {
        return PremiumHelper.Companion.getInstance().purchases.getState();
    }
}
