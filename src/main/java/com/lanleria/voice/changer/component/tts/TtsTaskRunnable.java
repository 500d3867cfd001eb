/*
 * Runs one of three deferred actions chosen by kind. Kind 0 hands a TextToSpeech engine to
 * TextToSpeechFragment.onEngineReady, and kind 1 passes an exception to the onAudioSinkError
 * callback reached through the sink state's listener. Any other kind calls dr2.a with the target
 * and an Activity.
 */
package com.lanleria.voice.changer.component.tts;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import b6.q0_2;

import d6.s_2;

import yads.dr2;

public final class TtsTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public TtsTaskRunnable(
            int kind,
            Object target,
            Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every kind other than 0 and 1 takes the default branch, so its target must be a dr2 and
        // its argument an Activity, or the casts throw.
        switch (this.kind) {
            case 0:
                TextToSpeechFragment.onEngineReady((TextToSpeechFragment) this.target, (TextToSpeech) this.argument);
                return;
            case 1:
                s_2 sinkState = (s_2) this.target;
                Exception exception = (Exception) this.argument;
                q0_2.b_2 listener = sinkState.b;
                // Report the audio sink error to the outer player's listener
                listener.this$0.q.onAudioSinkError(exception);
                return;
            default:
                dr2.a((dr2) this.target, (Activity) this.argument);
                return;
        }
    }
}
