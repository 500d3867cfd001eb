/*
 * Acts as a no-argument function whose result depends on kind. Kind 0 loads process information
 * through ProcessInfoLoader from the receiver SessionDetails' context. Any other kind returns the
 * close button view found in a PremiumActivity receiver. A receiver of the wrong type throws
 * ClassCastException on invoke.
 */
package app.session;

import com.telriro.premium.base.PremiumActivity;

import kotlin.jvm.functions.Function0;

public final class ViewBinder implements Function0 {
    public final Object receiver;
    public final int kind;

    public ViewBinder(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ProcessInfoLoader.load(((SessionDetails) receiver).context);
            default:
                PremiumActivity premiumActivity = (PremiumActivity) receiver;
                return premiumActivity.findViewById(com.excellent.tools.voice.changer.R.id.btnClose);
        }
    }
}
