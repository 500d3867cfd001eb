/*
 * Runs one of three behaviours as a Function1, chosen by the kind fixed at construction, and casts
 * the stored target to whatever that branch needs. Kind 0 hides a BackgroundVolumeViewController
 * when the argument is null. Kind 1 writes a boolean into a node's state and reports whether it
 * could. Any other kind stores coordinates on a handler and may re-run it.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background;

import b2.d_2;

import kotlin.jvm.functions.Function1;

import i1.p_2;

import kotlin.Unit;

import t2.k_2;
import t2.r_2;

import y0.g_2;
import y0.s1_2;

public final class BackgroundEffectCallback implements Function1 {
    /**
     * Selects the branch in invoke; every value other than 0 and 1 takes the default branch.
     */
    public final int kind;
    public final Object target;

    public BackgroundEffectCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The model observer: a null sound hides the panel.
                if (obj == null) ((BackgroundVolumeViewController) this.target).hide();
                return Unit.INSTANCE;
            case 1:
                p_2 node = (p_2) this.target;
                // The argument must be a non-null Boolean, because unboxing null here throws a
                // NullPointerException.
                boolean enabled = ((Boolean) obj).booleanValue();
                p_2.a_2 state = node.z;
                // If the node has no z state, handled stays false: nothing is written, none of the
                // three calls runs, and the caller gets false.
                boolean handled = false;
                if (state != null) {
                    state.c = enabled;
                    k_2.f(node).P();
                    k_2.f(node).N();
                    r_2.a(node);
                    handled = true;
                }
                return Boolean.valueOf(handled);
            default:
                s1_2 owner = (s1_2) this.target;
                r2.k_2 coordinates = (r2.k_2) obj;
                g_2 handler = owner.H;
                handler.u = coordinates;
                // The bounds check runs only when w was already set before this call. Because w is
                // cleared afterwards on every path, a later call skips the check unless something
                // sets w again.
                if (handler.w) {
                    d_2 bounds = handler.t1();
                    if (bounds != null && !handler.u1(bounds, handler.x)) {
                        handler.v = true;
                        handler.v1();
                    }
                }
                handler.w = false;
                return Unit.INSTANCE;
        }
    }
}
