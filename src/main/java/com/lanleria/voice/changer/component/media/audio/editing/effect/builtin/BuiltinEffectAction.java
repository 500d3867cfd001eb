/*
 * Builds a result on demand as a Function0, chosen by kind. Kind 0 loads a fragment's sound
 * effects, and kind 1 wraps the trimmer activity's loading container in a new LoadingViewHolder on
 * each call. Other kinds clear a node's z state.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.builtin;

import kotlin.jvm.functions.Function0;

import com.lanleria.voice.changer.R;
import com.lanleria.voice.changer.component.media.common.LoadingViewHolder;
import com.lanleria.voice.changer.component.media.video.editing.triming.VideoTrimmerActivity;

import i1.p_2;

import t2.k_2;
import t2.r_2;

public final class BuiltinEffectAction implements Function0 {
    public final int kind;
    public final Object target;

    public BuiltinEffectAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BuiltinEffectFragment.loadSoundEffects((BuiltinEffectFragment) this.target);
            case 1:
                return new LoadingViewHolder(((VideoTrimmerActivity) this.target).findViewById(R.id.video_trim_loading_container));
            default:
                p_2 node = (p_2) this.target;
                // Nulling z and then calling P, N and r_2.a mirrors the kind 1 branch of
                // BackgroundEffectCallback, but this branch always returns true.
                node.z = null;
                k_2.f(node).P();
                k_2.f(node).N();
                r_2.a(node);
                return Boolean.TRUE;
        }
    }
}
