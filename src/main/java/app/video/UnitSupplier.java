package app.video;

import com.robertlevonyan.demo.camerax.fragments.VideoFragment;

import kotlin.Unit;

public final class UnitSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        kotlin.reflect.KProperty<Object>[] delegatedProperties = VideoFragment.delegatedProperties;
        // Always returns Unit and has no other effect.
        return Unit.INSTANCE;
    }
}
