/*
 * Runs one of two deferred actions chosen by kind. Kind 0 opens the editor for the given
 * TextToSpeechFragment with the generated file. Any other kind checks whether the value held in
 * the session's r field is a FutureBase.Cancellation and, if so, cancels the given future with
 * interruption allowed.
 */
package com.lanleria.voice.changer.component.tts;

import util.concurrent.FutureBase;
import util.concurrent.ListenableFuture;

import g9.k0_2;

import java.io.File;
import java.util.concurrent.Future;

public final class TtsGenerateRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public TtsGenerateRunnable(
            int kind,
            Object target,
            Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Target and argument must match the casts of the chosen branch, or a ClassCastException
        // is thrown.
        switch (this.kind) {
            case 0:
                GenerateVoiceProgressListener.openEditor((TextToSpeechFragment) this.target, (File) this.argument);
                return;
            default:
                k0_2 session = (k0_2) this.target;
                Future future = (ListenableFuture) this.argument;
                // Cancel the pending work once the session has been cancelled
                if (session.r.value instanceof FutureBase.Cancellation) {
                    future.cancel(true);
                }
                return;
        }
    }
}
