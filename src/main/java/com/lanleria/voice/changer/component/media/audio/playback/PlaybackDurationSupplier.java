/*
 * Kind 0 builds a new PlaybackPresenter from the application's injector on each call, so every
 * call gets a fresh presenter; any other kind returns the constant 5.
 */
package com.lanleria.voice.changer.component.media.audio.playback;

import kotlin.jvm.functions.Function0;

import com.lanleria.voice.changer.VoiceChangerApplication;
import com.lanleria.voice.changer.component.provider.Injector;

public final class PlaybackDurationSupplier implements Function0 {
    public final int kind;

    public PlaybackDurationSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // PlaybackFragment's presenter.
                Injector injector = VoiceChangerApplication.injector;
                return new PlaybackPresenter(injector.provideMediaRepository(), injector.provideFileRepository(),
                        injector.provideAudioPlayer(), injector.provideAppRecorder(), injector.provideLoadingTasksQueue());
            default:
                // The literal 5L autoboxes to a Long, so callers get a Long and not an Integer.
                return 5L;
        }
    }
}
