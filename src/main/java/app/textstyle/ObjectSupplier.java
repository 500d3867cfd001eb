/*
 * For kind 0 each invoke returns a fresh Object that is equal only to itself. Any other kind
 * returns the shared sq.t_2.b.
 */
package app.textstyle;

import kotlin.jvm.functions.Function0;

public final class ObjectSupplier implements Function0 {
    public final int kind;

    public ObjectSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new Object();
            default:
                return sq.t_2.b;
        }
    }
}
