/*
 * For kind 0 each invoke builds a new toto.d_2 from the int 1, so callers get a different instance
 * every time. Other kinds get the shared sq.c0_2.b.
 */
package app.textstyle;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier implements Function0 {
    public final int kind;

    public ProviderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new com.telriro.premiumhelper.toto.d_2(1);
            default:
                return sq.c0_2.b;
        }
    }
}
