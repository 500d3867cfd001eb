package app.video;

import mm.UnitValue;

public final class UnitSupplier implements functions.Function0 {
    @Override
    public final Object invoke() {
        // Always returns Unit and has no other effect.
        return UnitValue.INSTANCE;
    }
}
