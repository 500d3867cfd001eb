/*
 * Stored settings as getter and setter pairs: the active record id, the records order, keeping the
 * screen on and the recording options, plus resetSettings.
 */
package com.lanleria.voice.changer.component.settings.repository;

/**
 * The app's stored settings and record bookkeeping.
 */
public interface Prefs {

    long getActiveRecord();

    void setActiveRecord(long activeRecord);

    long getRecordCounter();

    /**
     * The record counter has no setter; callers advance it only with this call.
     */
    void incrementRecordCounter();

    int getRecordsOrder();

    void setRecordOrder(int order);

    boolean isKeepScreenOn();

    void setKeepScreenOn(boolean keepScreenOn);

    String getSettingNamingFormat();

    void setSettingNamingFormat(String namingFormat);

    String getSettingRecordingFormat();

    void setSettingRecordingFormat(String recordingFormat);

    int getSettingSampleRate();

    void setSettingSampleRate(int sampleRate);

    int getSettingBitrate();

    void setSettingBitrate(int bitrate);

    int getSettingChannelCount();

    void setSettingChannelCount(int channelCount);

    void resetSettings();
}
