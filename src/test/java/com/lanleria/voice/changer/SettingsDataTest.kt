/*
 * Checks the app's settings store and the helpers around it. It covers PrefsImpl reading and
 * writing each setting, its reset, and its fallbacks for values written in other types. It also
 * covers the SettingsMapper labels, FileUtil's record name formats, ErrorParser's message for each
 * exception, and a RecordInfo parcel round trip. setUp clears PrefsImpl's static instance by
 * reflection, so each test gets a store bound to its own application and fresh preferences.
 */
package com.lanleria.voice.changer

import android.os.Parcel
import android.preference.PreferenceManager
import com.lanleria.voice.changer.component.settings.dao.SettingsMapper
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.data.model.RecordInfo
import com.lanleria.voice.changer.exception.AppException
import com.lanleria.voice.changer.exception.CantCreateFileException
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.FileUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings store, its labels, the record names and the error messages (J2, J19). */
@RunWith(RobolectricTestRunner::class)
class SettingsDataTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var prefs: PrefsImpl

    @Before
    fun setUp() {
        // The store is a process-wide singleton: each test starts it on this test's application.
        PrefsImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        prefs = PrefsImpl.getInstance(context)
    }

    @Test
    fun storedSettingsReadBackAndResetToDefaults() {
        prefs.settingRecordingFormat = "m4a"
        prefs.settingSampleRate = 22050
        prefs.settingBitrate = 64000
        prefs.settingChannelCount = 1
        prefs.settingNamingFormat = "date_us"
        prefs.setRecordOrder(4)
        prefs.isKeepScreenOn = true
        // Two increments on a fresh store give a counter of 2.
        prefs.incrementRecordCounter()
        prefs.incrementRecordCounter()
        assertEquals("m4a", prefs.settingRecordingFormat)
        assertEquals(22050, prefs.settingSampleRate)
        assertEquals(64000, prefs.settingBitrate)
        assertEquals(1, prefs.settingChannelCount)
        assertEquals("date_us", prefs.settingNamingFormat)
        assertEquals(4, prefs.recordsOrder)
        assertTrue(prefs.isKeepScreenOn)
        assertEquals(2L, prefs.recordCounter)

        // Reset restores format, sample rate, bitrate, channel count and naming to their defaults.
        // It leaves the records order and the counter as they were, 4 and 2.
        prefs.resetSettings()
        assertEquals("wav", prefs.settingRecordingFormat)
        assertEquals(44100, prefs.settingSampleRate)
        assertEquals(128000, prefs.settingBitrate)
        assertEquals(2, prefs.settingChannelCount)
        assertEquals("record", prefs.settingNamingFormat)
        assertEquals(4, prefs.recordsOrder)
        assertEquals(2L, prefs.recordCounter)
    }

    @Test
    fun valuesStoredInOtherFormsFallBack() {
        // The settings screen's list preferences and older versions write these keys directly.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.pref_key_sample_rate), "not a number")
            .putInt(context.getString(R.string.pref_key_bitrate), 96000)
            .putString(context.getString(R.string.pref_key_keep_screen_on), "TRUE")
            .putString(context.getString(R.string.pref_active_record), "17")
            .commit()
        // The unparseable sample rate string falls back to 44100, and the int bitrate is read as
        // 96000. The "TRUE" string reads as true and "17" becomes the long 17. The order, never
        // written, reads as 1.
        assertEquals(44100, prefs.settingSampleRate)
        assertEquals(96000, prefs.settingBitrate)
        assertTrue(prefs.isKeepScreenOn)
        assertEquals(17L, prefs.activeRecord)
        assertEquals(1, prefs.recordsOrder)
    }

    @Test
    fun settingsLabels() {
        val mapper = SettingsMapper.getInstance()
        assertEquals("M4A", mapper.convertFormatsToString("m4a"))
        // 44100 shows as 44, so the fraction is dropped rather than rounded; 8000 shows as 8.
        assertEquals("44 Kz", mapper.convertSampleRateToString(44100))
        assertEquals("8 Kz", mapper.convertSampleRateToString(8000))
    }

    @Test
    fun recordNameFormats() {
        assertEquals("Record-7", FileUtil.generateRecordNameCounted(7))
        // Each date name is Record- followed by a fixed pattern of two-digit fields and a
        // four-digit year; the US variant adds AM or PM, and the ISO 8601 one uses dashes in the
        // time.
        assertTrue(FileUtil.generateRecordNameDateVariant().matches(Regex("Record-\\d{2}\\.\\d{2}\\.\\d{4}-\\d{2}\\.\\d{2}\\.\\d{2}")))
        assertTrue(FileUtil.generateRecordNameDateUS().matches(Regex("Record-\\d{2}\\.\\d{2}\\.\\d{4}-\\d{2}\\.\\d{2}\\.\\d{2}-(AM|PM)")))
        assertTrue(FileUtil.generateRecordNameDateISO8601().matches(Regex("Record-\\d{4}-\\d{2}-\\d{2}T\\d{2}-\\d{2}-\\d{2}")))
        // The millisecond name must fall between the clock readings taken before and after it is
        // made.
        val before = System.currentTimeMillis()
        val mills = FileUtil.generateRecordNameMills().removePrefix("Record-").toLong()
        assertTrue(mills in before..System.currentTimeMillis())
        // addExtension joins the name and the extension with a dot.
        assertEquals("Record-7.wav", FileUtil.addExtension(FileUtil.generateRecordNameCounted(7), "wav"))
    }

    @Test
    fun errorMessagesByType() {
        // ErrorParser maps each exception type, or an AppException's code, to a string resource.
        // An unlisted code such as 99 falls back to error_unknown, and null still yields a
        // non-empty message.
        assertEquals(context.getString(R.string.error_cant_create_file), ErrorParser.parseException(CantCreateFileException()))
        assertEquals(context.getString(R.string.error_player_data_source), ErrorParser.parseException(AppException(14)))
        assertEquals(context.getString(R.string.error_permission_denied), ErrorParser.parseException(SecurityException()))
        assertEquals(context.getString(R.string.error_unknown), ErrorParser.parseException(AppException(99)))
        assertFalse(ErrorParser.parseException(null).isEmpty())
    }

    @Test
    fun recordInfoSurvivesAParcel() {
        val parcel = Parcel.obtain()
        RecordInfo("a", "audio/wav", 1500L, 2048L, 99L).writeToParcel(parcel, 0)
        // Rewinds to the start before reading, since writing leaves the position at the end.
        parcel.setDataPosition(0)
        val copy = RecordInfo.CREATOR.createFromParcel(parcel)
        assertEquals(2048L, copy.size)
        assertEquals(99L, copy.created)
    }
}
