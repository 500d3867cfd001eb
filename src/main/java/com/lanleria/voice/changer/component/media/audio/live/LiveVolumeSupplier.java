/*
 * Supplies a value on demand, chosen by kind. Kind 0 returns the activity's player from
 * getFmodPlayer. Other kinds read k() from the e4_2 held in the m1_2 target's p.a, cast it to
 * float and box it as a Float.
 */
package com.lanleria.voice.changer.component.media.audio.live;

import androidx.compose.runtime.e4_2;

import kotlin.jvm.functions.Function0;

import x0.m1_2;

public final class LiveVolumeSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public LiveVolumeSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((LivePlaybackActivity) this.target).getFmodPlayer();
            default:
                return Float.valueOf((float) ((e4_2) ((m1_2) this.target).p.a).k());
        }
    }
}
