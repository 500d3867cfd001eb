package com.lanleria.voice.changer.component.media.audio.recording.service;

import android.os.Handler;
import android.os.Looper;

import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.RecorderContract;
import com.lanleria.voice.changer.component.settings.repository.Prefs;
import com.lanleria.voice.changer.data.model.MediaItem;
import com.lanleria.voice.changer.data.repository.MediaRepository;
import com.lanleria.voice.changer.exception.AppException;
import com.lanleria.voice.changer.utils.BackgroundQueue;
import com.lanleria.voice.changer.utils.IntArrayList;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the recorder's events (on the main thread) and passes them on. A stopped recording is put
 * into the media store on the loading queue; its file and item then reach the callbacks on the main
 * thread.
 */
public class AppRecorderImpl implements AppRecorder, RecorderContract.RecorderCallback {
    private static AppRecorderImpl instance;

    private final MediaRepository mediaRepository;
    private final BackgroundQueue loadingTasks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AppRecorderCallback> callbacks = new CopyOnWriteArrayList<>();
    private final IntArrayList recordingData = new IntArrayList();
    private RecorderContract.Recorder recorder;
    private File recordFile;
    private long duration;

    private AppRecorderImpl(MediaRepository mediaRepository, BackgroundQueue loadingTasks) {
        this.mediaRepository = mediaRepository;
        this.loadingTasks = loadingTasks;
    }

    /**
     * The one instance, built with the first call's repository and queue. Each call hands it the
     * given recorder, which it takes unless a recording is on.
     */
    public static synchronized AppRecorderImpl getInstance(RecorderContract.Recorder recorder,
            MediaRepository mediaRepository, BackgroundQueue loadingTasks, Prefs prefs) {
        if (instance == null) {
            instance = new AppRecorderImpl(mediaRepository, loadingTasks);
        }
        instance.setRecorder(recorder);
        return instance;
    }

    @Override
    public void addRecordingCallback(AppRecorderCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeRecordingCallback(AppRecorderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setRecorder(RecorderContract.Recorder recorder) {
        if (isRecording() || recorder == this.recorder) {
            return;
        }
        if (this.recorder != null) {
            this.recorder.setRecorderCallback(null);
        }
        this.recorder = recorder;
        recorder.setRecorderCallback(this);
    }

    @Override
    public void startRecording(String path, int channels, int sampleRate, int bitrate) {
        recorder.startRecording(path, channels, sampleRate, bitrate);
    }

    @Override
    public void pauseRecording() {
        recorder.pauseRecording();
    }

    @Override
    public void resumeRecording() {
        recorder.resumeRecording();
    }

    @Override
    public void stopRecording() {
        recorder.stopRecording();
    }

    @Override
    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    @Override
    public boolean isPaused() {
        return recorder != null && recorder.isPaused();
    }

    @Override
    public File getRecordFile() {
        return recordFile;
    }

    @Override
    public long getRecordingDuration() {
        return duration;
    }

    @Override
    public IntArrayList getRecordingData() {
        return recordingData;
    }

    @Override
    public void release() {
        if (isRecording()) {
            recorder.stopRecording();
        }
        callbacks.clear();
    }

    @Override
    public void onStartRecord(File file) {
        recordFile = file;
        duration = 0;
        recordingData.clear();
        for (AppRecorderCallback callback : callbacks) {
            callback.onRecordingStarted(file);
        }
    }

    @Override
    public void onRecordProgress(long durationMillis, int amplitude) {
        duration = durationMillis;
        recordingData.add(amplitude);
        for (AppRecorderCallback callback : callbacks) {
            callback.onRecordingProgress(durationMillis, amplitude);
        }
    }

    @Override
    public void onPauseRecord() {
        for (AppRecorderCallback callback : callbacks) {
            callback.onRecordingPaused();
        }
    }

    @Override
    public void onResumeRecord() {
        for (AppRecorderCallback callback : callbacks) {
            callback.onRecordingResumed();
        }
    }

    @Override
    public void onStopRecord(File file) {
        loadingTasks.postRunnable(() -> {
            try {
                MediaItem item = mediaRepository.insertMedia(file);
                handler.post(() -> {
                    for (AppRecorderCallback callback : callbacks) {
                        callback.onRecordingStopped(file, item);
                    }
                });
            } catch (AppException e) {
                handler.post(() -> onError(e));
            }
        });
    }

    @Override
    public void onError(AppException appException) {
        for (AppRecorderCallback callback : callbacks) {
            callback.onError(appException);
        }
    }
}
