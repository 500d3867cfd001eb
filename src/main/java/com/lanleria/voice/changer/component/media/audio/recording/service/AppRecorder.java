package com.lanleria.voice.changer.component.media.audio.recording.service;

import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.RecorderContract;
import com.lanleria.voice.changer.utils.IntArrayList;

import java.io.File;

/**
 * The app's recording: one recorder at a time, its state and its amplitudes, and the callbacks that
 * follow it. isRecording stays true while paused.
 */
public interface AppRecorder {
    void addRecordingCallback(AppRecorderCallback callback);

    void removeRecordingCallback(AppRecorderCallback callback);

    void setRecorder(RecorderContract.Recorder recorder);

    void startRecording(String path, int channels, int sampleRate, int bitrate);

    void pauseRecording();

    void resumeRecording();

    void stopRecording();

    boolean isRecording();

    boolean isPaused();

    File getRecordFile();

    long getRecordingDuration();

    IntArrayList getRecordingData();

    void release();
}
