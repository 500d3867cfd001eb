/*
 * Drives the recording screen. It binds a view, forwards the record button to the recorder, and
 * turns recorder callbacks into view updates: state, progress, file details, and opening the
 * editor on stop. bindView registers one callback with the AppRecorder and redraws the current
 * paused, recording or stopped state. unbindView removes that callback and drops the view, and the
 * callbacks check the view for null because recorder events can arrive while none is bound. clear
 * closes the media repository, releases the recorder and closes both task queues.
 */
package com.lanleria.voice.changer.component.media.audio.recording;

import android.content.Context;
import android.net.Uri;

import com.lanleria.voice.changer.R;
import com.lanleria.voice.changer.component.media.audio.playback.audio.player.PlayerContractNew;
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.RecorderContract;
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorder;
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorderCallback;
import com.lanleria.voice.changer.component.settings.dao.SettingsMapper;
import com.lanleria.voice.changer.component.settings.repository.Prefs;
import com.lanleria.voice.changer.data.model.MediaItem;
import com.lanleria.voice.changer.data.repository.FileRepository;
import com.lanleria.voice.changer.data.repository.MediaRepository;
import com.lanleria.voice.changer.exception.AppException;
import com.lanleria.voice.changer.utils.BackgroundQueue;
import com.lanleria.voice.changer.utils.FirebaseUtils;

import java.io.File;

import format.DurationFormatter;

public class MainPresenter2 implements MainContract.UserActionsListener {
    private static final String TAG = "MainPresenter2";
    private final AppRecorder appRecorder;
    private AppRecorderCallback appRecorderCallback;
    private final BackgroundQueue loadingTasks;
    private final MediaRepository mediaRepository;
    private final Prefs prefs;
    private final BackgroundQueue recordingsTasks;
    /**
     * Duration of the last finished recording, set in onRecordingStopped.
     */
    private long songDuration = 0;
    private final SettingsMapper settingsMapper;
    private MainContract.View view;
    private final FileRepository fileRepository;

    public MainPresenter2(
        Prefs prefs,
        FileRepository fileRepository,
        MediaRepository mediaRepository,
        PlayerContractNew.Player audioPlayer,
        AppRecorder appRecorder,
        BackgroundQueue recordingTasks,
        BackgroundQueue loadingTasks,
        BackgroundQueue importTasks,
        BackgroundQueue getPassedSecondsTasks,
        SettingsMapper settingsMapper
    ) {
        this.prefs = prefs;
        this.fileRepository = fileRepository;
        this.mediaRepository = mediaRepository;
        this.loadingTasks = loadingTasks;
        this.recordingsTasks = recordingTasks;
        this.appRecorder = appRecorder;
        this.settingsMapper = settingsMapper;
    }

    /**
     * Shows size, format and sample rate on one line, and nothing when no view is bound. The
     * formats 3gp, m4a and wav go through convertFormatsToString, and any other string is shown as
     * is. For example, size 0 with "mp3" yields the formatted size, then mp3, then the rate label.
     * onRecordingStopped passes the item's MIME type, so that value is shown raw unless it equals
     * one of the three.
     */
    private void updateInformation(String format, int sampleRate, long size) {
        if (format.equals("3gp")) {
            if (view != null) {
                view.showInformation(this.settingsMapper.formatSize(size) + ", " + this.settingsMapper.convertFormatsToString(format) + ", " + this.settingsMapper.convertSampleRateToString(sampleRate));
            }
        } else {
            if (view != null) {
                if (format.equals("m4a") || format.equals("wav")) {
                    view.showInformation(this.settingsMapper.formatSize(size) + ", " + this.settingsMapper.convertFormatsToString(format) + ", " + this.settingsMapper.convertSampleRateToString(sampleRate));
                    return;
                }
                view.showInformation(this.settingsMapper.formatSize(size) + ", " + format + ", " + this.settingsMapper.convertSampleRateToString(sampleRate));
            }
        }
    }

    @Override
    public void bindView(final MainContract.View view) {
        this.view = view;
        view.hideImportProgress();
        // The callback is built once and kept, so rebinding re-adds the same object and
        // removeRecordingCallback in unbindView finds it. Its prevTime also survives rebinds.
        if (this.appRecorderCallback == null) {
            this.appRecorderCallback = new AppRecorderCallback() {
                // Time of the last size refresh. Because it starts at 0, the first progress event
                // refreshes at once, since the current time is far above 3000.
                long prevTime = 0;

                @Override
                public void onError(AppException appException) {
                    FirebaseUtils.recordException(appException);
                    if (MainPresenter2.this.view != null) {
                        MainPresenter2.this.view.keepScreenOn(false);
                        MainPresenter2.this.view.hideProgress();
                        MainPresenter2.this.view.showRecordingStop();
                    }
                }

                @Override
                public void onRecordingPaused() {
                    if (MainPresenter2.this.view != null) {
                        MainPresenter2.this.view.keepScreenOn(false);
                        MainPresenter2.this.view.showRecordingPause();
                    }
                }

                @Override
                public void onRecordingProgress(long durationMillis, int amplitude) {
                    if (MainPresenter2.this.view != null) {
                        MainPresenter2.this.view.onRecordingProgress(durationMillis, amplitude);
                        File recordFile = MainPresenter2.this.appRecorder.getRecordFile();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Refresh the size information at most every 3 seconds
                        if (recordFile != null && currentTimeMillis - prevTime > 3000) {
                            // Combines the settings' format and rate with the file's current
                            // length. For example, a progress event 3001 ms after the last refresh
                            // updates the size, while one at exactly 3000 ms does not.
                            updateInformation(MainPresenter2.this.prefs.getSettingRecordingFormat(), MainPresenter2.this.prefs.getSettingSampleRate(), recordFile.length());
                            prevTime = currentTimeMillis;
                        }
                    }
                }

                @Override
                public void onRecordingResumed() {
                    if (MainPresenter2.this.view != null) {
                        MainPresenter2.this.view.showRecordingResume();
                        MainPresenter2.this.view.keepScreenOn(MainPresenter2.this.prefs.isKeepScreenOn());
                    }
                }

                @Override
                public void onRecordingStarted(File file) {
                    if (MainPresenter2.this.view != null) {
                        MainPresenter2.this.view.showRecordingStart();
                        MainPresenter2.this.view.keepScreenOn(MainPresenter2.this.prefs.isKeepScreenOn());
                    }
                    // Runs even without a view, in which case updateInformation shows nothing.
                    // Size 0 is passed because the recording has only just started.
                    updateInformation(MainPresenter2.this.prefs.getSettingRecordingFormat(), MainPresenter2.this.prefs.getSettingSampleRate(), 0L);
                }

                @Override
                public void onRecordingStopped(File file, MediaItem mediaItem) {
                    // The media item is read without a null check, so the recorder must always
                    // pass one here.
                    MainPresenter2.this.songDuration = mediaItem.getDurationMillis();
                    if (MainPresenter2.this.view != null) {
                        MainPresenter2.this.view.showName(mediaItem.getName());
                        MainPresenter2.this.view.showOptionsMenu();
                    }
                    // Details now come from the finished item's MIME type and size, while the
                    // sample rate is still taken from settings.
                    updateInformation(mediaItem.getMimeType(), MainPresenter2.this.prefs.getSettingSampleRate(), mediaItem.getSize());
                    if (MainPresenter2.this.view != null) {
                        MainPresenter2.this.view.keepScreenOn(false);
                        MainPresenter2.this.view.hideProgress();
                        MainPresenter2.this.view.showRecordingStop();
                    }
                    if (MainPresenter2.this.view != null) {
                        // The editor opens last, after the recording UI has been reset.
                        MainPresenter2.this.view.openEditor(file, mediaItem);
                    }
                }
            };
        }
        // Added on every bind, and the matching remove happens in unbindView.
        appRecorder.addRecordingCallback(appRecorderCallback);
        this.view.showPlayStop();
        // Restores the UI after a rebind. The paused check comes first, so a paused recording gets
        // the pause state with the screen not kept on. Both active states redraw the elapsed time
        // and the recorded data.
        if (appRecorder.isPaused()) {
            view.keepScreenOn(false);
            view.showRecordingPause();
            view.showRecordingProgress(DurationFormatter.formatDuration(appRecorder.getRecordingDuration()));
            view.updateRecordingView(appRecorder.getRecordingData(), appRecorder.getRecordingDuration());
        } else if (appRecorder.isRecording()) {
            view.showRecordingStart();
            view.showRecordingProgress(DurationFormatter.formatDuration(appRecorder.getRecordingDuration()));
            view.keepScreenOn(prefs.isKeepScreenOn());
            view.updateRecordingView(appRecorder.getRecordingData(), appRecorder.getRecordingDuration());
        } else {
            view.showRecordingStop();
            view.keepScreenOn(false);
        }
        // Size 0 shows the configured format and rate before any file size is known.
        updateInformation(this.prefs.getSettingRecordingFormat(), this.prefs.getSettingSampleRate(), 0);
    }

    @Override
    public void clear() {
        // Unbinding first removes the recorder callback before the recorder is released.
        if (view != null) {
            unbindView();
        }
        mediaRepository.close();
        appRecorder.release();
        loadingTasks.close();
        recordingsTasks.close();
    }

    @Override
    public void disablePlaybackProgressListener() {}

    @Override
    public void enablePlaybackProgressListener() {}

    @Override
    public void importAudioFile(Context context, Uri uri) {}

    @Override
    public void loadActiveRecord() {}

    @Override
    public void onOpenFileClick() {}

    @Override
    public void onShareRecordClick() {}

    @Override
    public void onViewRecordInfoClick() {}

    /**
     * Free space is checked before start, pause and resume. When there is no space the state does
     * not change. An IllegalArgumentException is reported as a storage access error, and only if a
     * view is bound.
     */
    @Override
    public void pauseUnpauseRecording(Context context) {
        try {
            if (!fileRepository.hasAvailableSpace(context)) {
                if (view != null) {
                    view.showError(R.string.error_no_available_space);
                    return;
                }
                return;
            }

            if (appRecorder.isPaused()) {
                appRecorder.resumeRecording();
            } else if (appRecorder.isRecording()) {
                appRecorder.pauseRecording();
            } else if (view != null) {
                view.startRecordingService();
            }
        } catch (IllegalArgumentException e) {
            if (view != null) {
                view.showError(R.string.error_failed_access_to_storage);
            }
        }
    }

    @Override
    public void seekPlayback(long millis) {}

    @Override
    public void setAudioRecorder(RecorderContract.Recorder recorder) {
        appRecorder.setRecorder(recorder);
    }

    @Override
    public void startPlayback() {}

    @Override
    public void stopPlayback() {}

    @Override
    public void stopRecording(boolean delete) {
        // Only an active recording is stopped, and otherwise the call does nothing. The progress
        // shown here is hidden again by onRecordingStopped or onError.
        if (appRecorder.isRecording()) {
            if (view != null) {
                view.showProgress();
                this.view.waveFormToStart();
            }
            appRecorder.stopRecording();
            return;
        }
    }

    @Override
    public void storeInPrivateDir(Context context) {}

    @Override
    public void unbindView() {
        if (view != null) {
            // Removes the same callback object that bindView added, and clears the records-lost
            // listener along with the view.
            appRecorder.removeRecordingCallback(appRecorderCallback);
            mediaRepository.setOnRecordsLostListener(null);
            view = null;
        }
    }
}
