package com.lanleria.voice.changer.component.media.audio.recording;

import android.content.Context;
import android.net.Uri;

import com.lanleria.voice.changer.component.main.Contract;
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.RecorderContract;
import com.lanleria.voice.changer.data.model.MediaItem;
import com.lanleria.voice.changer.data.model.RecordInfo;
import com.lanleria.voice.changer.utils.IntArrayList;

import java.io.File;

/**
 * The recording screen (View) and its presenter (UserActionsListener).
 */
public interface MainContract {

    interface View extends Contract.View {
        void showInformation(String info);

        void showImportStart();

        void hideImportProgress();

        void showName(String name);

        void waveFormToStart();

        void showOptionsMenu();

        void hideOptionsMenu();

        void showPlayPause();

        void showPlayStart(boolean animate);

        void showPlayStop();

        void showWaveForm(int[] waveForm, long duration, long playbackMills);

        void showRecordingStart();

        void showRecordingProgress(String progress);

        void showRecordingPause();

        void showRecordingResume();

        void showRecordingStop();

        void updateRecordingView(IntArrayList data, long durationMills);

        void showRecordInfo(RecordInfo info);

        void startRecordingService();

        void startPlaybackService(String name);

        void openFile(MediaItem record);

        void shareRecord(MediaItem record);

        void openEditor(File file, MediaItem record);

        void keepScreenOn(boolean on);

        void onRecordingProgress(long mills, int amp);

        void onPlayProgress(long mills, int percent);
    }

    interface UserActionsListener {
        void bindView(View view);

        void unbindView();

        void clear();

        void disablePlaybackProgressListener();

        void enablePlaybackProgressListener();

        void importAudioFile(Context context, Uri uri);

        void loadActiveRecord();

        void onOpenFileClick();

        void onShareRecordClick();

        void onViewRecordInfoClick();

        void pauseUnpauseRecording(Context context);

        void seekPlayback(long millis);

        void startPlayback();

        void stopPlayback();

        void setAudioRecorder(RecorderContract.Recorder recorder);

        void stopRecording(boolean delete);

        void storeInPrivateDir(Context context);
    }
}
