package app.video;

import kotlin.Unit;

public final class UnitSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        // Always returns Unit and has no other effect.
        return Unit.INSTANCE;
    }
}
