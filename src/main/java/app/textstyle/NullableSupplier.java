package app.textstyle;

import androidx.compose.runtime.w0_2;

public final class NullableSupplier implements bn.a_2 {
    public final int kind;

    public NullableSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kind 0 always returns null. Every other kind returns the static sq.a0_2.b.
        switch (this.kind) {
            case 0:
                w0_2 local = ModifierFactory.LocalOptionalValue;
                return null;
            default:
                return sq.a0_2.b;
        }
    }
}
