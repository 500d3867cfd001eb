/*
 * Pairs a Recorder interface with a RecorderCallback interface. A Recorder is given its callback
 * through setRecorderCallback. The callback receives start, pause, resume, progress, stop and
 * error reports, with the recorded File passed on start and stop.
 */
package com.lanleria.voice.changer.component.media.audio.playback.audio.recorder;

import com.lanleria.voice.changer.exception.AppException;

import java.io.File;

public interface RecorderContract {
    public interface Recorder {
        boolean isPaused();

        boolean isRecording();

        void pauseRecording();

        void resumeRecording();

        void setRecorderCallback(RecorderCallback recorderCallback);

        void startRecording(String path, int channels, int sampleRate, int bitrate);

        void stopRecording();
    }

    public interface RecorderCallback {
        void onError(AppException appException);

        void onPauseRecord();

        void onRecordProgress(long durationMillis, int amplitude);

        void onResumeRecord();

        void onStartRecord(File file);

        void onStopRecord(File file);
    }
}
