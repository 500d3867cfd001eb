/*
 * Supplies a value chosen by kind: null for kind 0, and the shared sq.a0_2.b for any other kind.
 */
package app.textstyle;

import kotlin.jvm.functions.Function0;

public final class NullableSupplier implements Function0 {
    public final int kind;

    public NullableSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return null;
            default:
                return sq.a0_2.b;
        }
    }
}
