/*
 * Delivers a stored exception to a target when run, with kind choosing the target type and
 * handling.
 */
package com.lanleria.voice.changer.component.media.video.editing.effect;

import com.lanleria.voice.changer.component.base.BaseActivityKt;

import yads.cj3;

public final class SoundEffectErrorTask implements Runnable {

    public final int kind;

    public final Object target;
    public final Exception error;

    public SoundEffectErrorTask(Object target, Exception error, int kind) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 first shows the error through BaseActivityKt.showError and then calls
            // onSoundSaveFailed on the same activity.
            case 0 -> {
                BaseActivityKt.showError((VideoSoundEffectActivity) target, error);
                ((VideoSoundEffectActivity) target).onSoundSaveFailed();
            }
            // Any other kind hands the error to cj3.a, so the target must be a cj3.
            default -> ((cj3) target).a(error);
        }
    }

}
