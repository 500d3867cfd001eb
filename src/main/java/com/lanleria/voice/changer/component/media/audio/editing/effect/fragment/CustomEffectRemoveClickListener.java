package com.lanleria.voice.changer.component.media.audio.editing.effect.fragment;

import android.view.View;

import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect;

/**
 * The fragment and effect are fixed when the listener is created; each click hands them, with the
 * view, to onRemoveEffectClicked.
 */
public final class CustomEffectRemoveClickListener implements View.OnClickListener {
    public final CustomEffectFragment fragment;
    public final SoundEffect effect;

    public CustomEffectRemoveClickListener(CustomEffectFragment fragment, SoundEffect effect) {
        this.fragment = fragment;
        this.effect = effect;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomEffectFragment.onRemoveEffectClicked(view, this.fragment, this.effect);
    }
}
