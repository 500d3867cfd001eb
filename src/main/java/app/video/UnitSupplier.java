package app.video;

import com.robertlevonyan.demo.camerax.fragments.VideoFragment;

import mm.f0_2;

public final class UnitSupplier implements bn.a_2 {
    @Override
    public final Object invoke() {
        in.k_2<Object>[] delegatedProperties = VideoFragment.delegatedProperties;
        // Always returns f0_2.a and has no other effect.
        return f0_2.a;
    }
}
