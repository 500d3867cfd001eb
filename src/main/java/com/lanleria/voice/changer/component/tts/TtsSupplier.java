package com.lanleria.voice.changer.component.tts;

import kotlin.jvm.functions.Function0;

import p3.i_2;

/**
 * kind 0 returns TextToSpeechFragment.createMainHandler(). Any other kind creates a new i_2(0L) on each call.
 */
public final class TtsSupplier implements Function0 {
    public final int kind;

    public TtsSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextToSpeechFragment.createMainHandler();
            default:
                return new i_2(0L);
        }
    }
}
