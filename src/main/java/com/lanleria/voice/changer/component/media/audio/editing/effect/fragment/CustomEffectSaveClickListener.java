/*
 * Binds a fragment and a sound effect at construction, so each click forwards the clicked view
 * together with both to CustomEffectFragment.onSaveEffectClicked.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.fragment;

import android.view.View;

import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect;

public final class CustomEffectSaveClickListener implements View.OnClickListener {
    /**
     * Both fields are final, so every click on one listener reports the same effect.
     */
    public final CustomEffectFragment fragment;
    public final SoundEffect effect;

    public CustomEffectSaveClickListener(CustomEffectFragment fragment, SoundEffect effect) {
        this.fragment = fragment;
        this.effect = effect;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomEffectFragment.onSaveEffectClicked(view, this.fragment, this.effect);
    }
}
