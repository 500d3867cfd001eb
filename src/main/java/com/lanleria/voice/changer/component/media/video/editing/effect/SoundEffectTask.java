/*
 * Hands a stored argument to a target when run: kind 0 passes an exported MediaItem to
 * VideoSoundEffectActivity.onMediaExported, and any other kind passes a String to cj3.b.
 */
package com.lanleria.voice.changer.component.media.video.editing.effect;

import com.lanleria.voice.changer.data.model.MediaItem;

import yads.cj3;

public final class SoundEffectTask implements Runnable {

    public final int kind;

    public final Object target;
    public final Object argument;

    /**
     * Kind comes first here, unlike the error tasks, which take it last.
     */
    public SoundEffectTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> ((VideoSoundEffectActivity) target).onMediaExported((MediaItem) argument);
            default -> ((cj3) target).b((String) argument);
        }
    }

}
