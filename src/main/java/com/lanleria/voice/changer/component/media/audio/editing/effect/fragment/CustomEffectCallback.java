/*
 * Routes a Function1 call by kind, using two stored objects. Kind 0 passes the view, the fragment
 * and the incoming SoundEffect to updateSaveButton. Other kinds treat the argument as a draw scope
 * and hand the outline's a field and the stored path to e_2.Z.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.fragment;

import android.view.View;

import kotlin.jvm.functions.Function1;

import canvas.render.l1_2;
import canvas.render.o0_2;

import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect;

import e2.e_2;

import kotlin.Unit;

public final class CustomEffectCallback implements Function1 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public CustomEffectCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast happens here, so an argument that is not a SoundEffect fails with
                // ClassCastException; null passes the cast.
                CustomEffectFragment.updateSaveButton((View) this.target, (CustomEffectFragment) this.extra, (SoundEffect) obj);
                return Unit.INSTANCE;
            default:
                l1_2.a_2 outline = (l1_2.a_2) this.target;
                o0_2 path = (o0_2) this.extra;
                e2.c_2 drawScope = (e2.c_2) obj;
                drawScope.d1();
                e_2.Z(drawScope, outline.a, path, null, 60);
                return Unit.INSTANCE;
        }
    }
}
