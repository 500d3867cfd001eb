/*
 * Returns a value chosen by kind and holds no target. Kind 0 reads the effect components from
 * CustomEffectManager's companion, kind 1 always throws IllegalStateException, and other kinds
 * return the static b field of w_2.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.custom;

import kotlin.jvm.functions.Function0;

import sq.w_2;

public final class CustomEffectProvider implements Function0 {
    public final int kind;

    public CustomEffectProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CustomEffectManager.Companion.getEffectComponents();
            case 1:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            default:
                return w_2.b;
        }
    }
}
