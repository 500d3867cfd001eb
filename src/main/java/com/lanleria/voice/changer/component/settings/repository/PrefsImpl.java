/*
 * Stores the recorder's settings and bookkeeping values in the app's default shared preferences,
 * through one process-wide instance obtained from getInstance. Every public getter and setter
 * names its entry by a string resource id, which getStringRes turns into the key text. Setters
 * write numbers and booleans as strings, so the typed getters first try the native type, then
 * parse the stored string when that read throws, and otherwise fall back to the given default.
 */
package com.lanleria.voice.changer.component.settings.repository;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.StringRes;
import android.preference.PreferenceManager;

import com.lanleria.voice.changer.R;

public class PrefsImpl implements Prefs {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile PrefsImpl instance;

    private final SharedPreferences sharedPreferences;
    private final Context context;

    private PrefsImpl(Context context) {
        // Get shared preferences
        sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        this.context = context.getApplicationContext();
    }

    /**
     * Example: setKeepScreenOn(true) stores the text "true", so getBoolean throws
     * ClassCastException and the fallback parses "true". Any other text, ignoring case, yields
     * false, and a missing key returns defValue from the first read.
     */
    private boolean getBoolean(@StringRes int key, boolean defValue) {
        String res = getStringRes(key);
        try {
            return sharedPreferences.getBoolean(res, defValue);
        } catch (Exception e) {
            try {
                return Boolean.parseBoolean(sharedPreferences.getString(res, String.valueOf(defValue)));
            } catch (Exception ignore) {
                return defValue;
            }
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static PrefsImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsImpl.class) {
                if (instance == null) {
                    instance = new PrefsImpl(context);
                }
            }
        }
        return instance;
    }

    /**
     * Values written by putInt are strings, so the first read throws and parseInt does the work:
     * the stored "48000" becomes 48000. Text that is not a valid int, such as "abc", returns
     * defValue.
     */
    private int getInt(@StringRes int key, int defValue) {
        String res = getStringRes(key);
        try {
            return sharedPreferences.getInt(res, defValue);
        } catch (Exception e) {
            try {
                return Integer.parseInt(sharedPreferences.getString(res, String.valueOf(defValue)));
            } catch (Exception ignore) {
                return defValue;
            }
        }
    }

    private long getLong(@StringRes int key, long defValue) {
        String res = getStringRes(key);
        try {
            return sharedPreferences.getLong(res, defValue);
        } catch (Exception e) {
            try {
                return Long.parseLong(sharedPreferences.getString(res, String.valueOf(defValue)));
            } catch (Exception ignore) {
                return defValue;
            }
        }
    }

    /**
     * A non-string value under this key makes getString throw, and defValue is returned instead.
     */
    private String getString(@StringRes int key, String defValue) {
        String res = getStringRes(key);
        try {
            return sharedPreferences.getString(res, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Resolves the resource on each call, and the resolved text rather than the id is the key, so
     * changing the string resource moves the setting to a new key.
     */
    private String getStringRes(@StringRes int key) {
        return context.getString(key);
    }

    private void putInt(@StringRes int key, int value) {
        String res = getStringRes(key);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        sharedPreferences.edit().putString(res, String.valueOf(value)).apply();
    }

    private void putLong(@StringRes int key, long value) {
        String res = getStringRes(key);
        sharedPreferences.edit().putString(res, String.valueOf(value)).apply();
    }

    private void putString(@StringRes int key, String value) {
        String res = getStringRes(key);
        // A null value goes through String.valueOf and is stored as the text "null".
        sharedPreferences.edit().putString(res, String.valueOf(value)).apply();
    }

    @Override
    public long getActiveRecord() {
        return getLong(R.string.pref_active_record, -1L);
    }

    @Override
    public long getRecordCounter() {
        return getLong(R.string.pref_key_record_counter, 0L);
    }

    @Override
    public int getRecordsOrder() {
        return getInt(R.string.pref_record_order, 1);
    }

    @Override
    public int getSettingBitrate() {
        return getInt(R.string.pref_key_bitrate, 128000);
    }

    @Override
    public int getSettingChannelCount() {
        return getInt(R.string.pref_key_channel_count, 2);
    }

    @Override
    public String getSettingNamingFormat() {
        return getString(R.string.pref_key_record_naming, "record");
    }

    @Override
    public String getSettingRecordingFormat() {
        return getString(R.string.pref_key_recording_format, "wav");
    }

    @Override
    public int getSettingSampleRate() {
        return getInt(R.string.pref_key_sample_rate, 44100);
    }

    @Override
    public void incrementRecordCounter() {
        // Reads the counter and then writes it back: from the default 0, the first call stores "1"
        // and the next stores "2".
        putLong(R.string.pref_key_record_counter, getRecordCounter() + 1);
    }

    @Override
    public boolean isKeepScreenOn() {
        return getBoolean(R.string.pref_key_keep_screen_on, false);
    }

    @Override
    public void resetSettings() {
        putString(R.string.pref_key_record_naming, "record");
        putString(R.string.pref_key_recording_format, "wav");
        putInt(R.string.pref_key_sample_rate, 44100);
        putInt(R.string.pref_key_bitrate, 128000);
        putInt(R.string.pref_key_channel_count, 2);
    }

    @Override
    public void setActiveRecord(long activeRecord) {
        putLong(R.string.pref_active_record, activeRecord);
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        putString(R.string.pref_key_keep_screen_on, String.valueOf(keepScreenOn));
    }

    @Override
    public void setRecordOrder(int order) {
        putInt(R.string.pref_record_order, order);
    }

    @Override
    public void setSettingBitrate(int bitrate) {
        putInt(R.string.pref_key_bitrate, bitrate);
    }

    @Override
    public void setSettingChannelCount(int channelCount) {
        putInt(R.string.pref_key_channel_count, channelCount);
    }

    @Override
    public void setSettingNamingFormat(String namingFormat) {
        putString(R.string.pref_key_record_naming, namingFormat);
    }

    @Override
    public void setSettingRecordingFormat(String recordingFormat) {
        putString(R.string.pref_key_recording_format, recordingFormat);
    }

    @Override
    public void setSettingSampleRate(int sampleRate) {
        putInt(R.string.pref_key_sample_rate, sampleRate);
    }
}
