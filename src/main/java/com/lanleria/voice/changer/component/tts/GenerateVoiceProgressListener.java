package com.lanleria.voice.changer.component.tts;

import android.speech.tts.UtteranceProgressListener;

import java.io.File;

/**
 * generateVoice's listener on the engine: when the file is written (or the engine failed, null) the
 * fragment opens it, on the main thread.
 */
public final class GenerateVoiceProgressListener extends UtteranceProgressListener {
    private final TextToSpeechFragment fragment;
    private final File file;

    public GenerateVoiceProgressListener(TextToSpeechFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    public static void openEditor(TextToSpeechFragment fragment, File file) {
        fragment.openEditor(file);
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        fragment.getHandler().post(new TtsGenerateRunnable(0, fragment, file));
    }

    @Override
    public void onError(String utteranceId) {
        fragment.getHandler().post(new TtsGenerateRunnable(0, fragment, null));
    }
}
