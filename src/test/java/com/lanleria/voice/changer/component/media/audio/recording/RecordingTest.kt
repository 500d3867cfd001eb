package com.lanleria.voice.changer.component.media.audio.recording

import android.content.Intent
import android.os.Looper
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.AudioRecorder
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.ThreeGpRecorder
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.WavRecorder
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorderCallback
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorderImpl
import com.lanleria.voice.changer.component.media.audio.recording.service.RecordingService
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.data.repository.FileRepositoryImpl
import com.lanleria.voice.changer.data.repository.MediaStoreRepositoryImpl
import com.lanleria.voice.changer.exception.AppException
import host.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

/** The recording engine of the Record tab (J2): recorders, AppRecorderImpl and RecordingService. */
@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    private val injector get() = VoiceChangerApplication.injector
    private val prefs get() = injector.providePrefs()

    @Before
    fun setUp() {
        // Process-wide singletons: each test starts them on this test's application.
        for (c in listOf(PrefsImpl::class.java, MediaStoreRepositoryImpl::class.java, FileRepositoryImpl::class.java, AppRecorderImpl::class.java)) {
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        MediaStoreProvider.install()
    }

    /** Runs the main thread until [done], while the recorder's thread works. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun wavRecordingOfFedAudioGoesToTheMediaStore() {
        prefs.settingRecordingFormat = "wav"
        prefs.settingSampleRate = 8000
        prefs.settingChannelCount = 1
        // The microphone (the host's part): 1.5 s of a 440 Hz tone, then nothing more.
        var fed = 0
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                    val n = minOf(size, 12000 - fed)
                    if (n == 0) Thread.sleep(5)
                    for (i in 0 until n) data[offset + i] = (8000 * sin((fed + i) * 2 * PI * 440 / 8000)).toInt().toShort()
                    fed += n
                    return n
                }
            }
        }
        val appRecorder = injector.provideAppRecorder()
        var stopped: Pair<File, MediaItem>? = null
        appRecorder.addRecordingCallback(object : AppRecorderCallback {
            override fun onRecordingStarted(file: File) {}
            override fun onRecordingPaused() {}
            override fun onRecordingResumed() {}
            override fun onRecordingStopped(file: File, mediaItem: MediaItem) { stopped = file to mediaItem }
            override fun onRecordingProgress(mills: Long, amp: Int) {}
            override fun onError(exception: AppException) { throw exception }
        })
        val file = injector.provideFileRepository().provideRecordFile()
        val start = Intent().setAction("ACTION_START_RECORDING_SERVICE").putExtra("EXTRAS_KEY_RECORD_PATH", file.path)
        val service = Robolectric.buildService(RecordingService::class.java, start).create().startCommand(0, 1).get()

        waitFor { appRecorder.recordingDuration == 1500L }
        assertTrue(appRecorder.isRecording)
        // A format change while recording leaves the recorder in place.
        prefs.settingRecordingFormat = "m4a"
        injector.provideAppRecorder()
        appRecorder.stopRecording()
        waitFor { stopped != null }

        val (saved, item) = stopped!!
        assertEquals(file, saved)
        assertEquals(44L + 24000, file.length())
        assertEquals(listOf(file.name, 1500L), listOf(item.name, item.durationMillis))
        assertEquals(listOf(item.id), injector.provideMediaRepository().getAllRecords().map { it.id })
        val amps = appRecorder.recordingData
        assertTrue((0 until amps.size()).map { amps[it] }.all { it in 7900..8000 })
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun recorderFollowsTheFormatSetting() {
        for ((format, type) in listOf("m4a" to AudioRecorder::class.java, "3gp" to ThreeGpRecorder::class.java,
            "wav" to WavRecorder::class.java, "ogg" to AudioRecorder::class.java)) {
            prefs.settingRecordingFormat = format
            assertEquals(type, injector.provideAudioRecorder().javaClass)
        }
        // m4a on MediaRecorder: the time counted leaves out the pause.
        prefs.settingRecordingFormat = "m4a"
        val appRecorder = injector.provideAppRecorder()
        appRecorder.startRecording(File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, "a.m4a").path, 2, 44100, 128000)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(1000))
        appRecorder.pauseRecording()
        assertTrue(appRecorder.isPaused && appRecorder.isRecording)
        looper.idleFor(Duration.ofMillis(700))
        appRecorder.resumeRecording()
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(1500L, appRecorder.recordingDuration)
        appRecorder.stopRecording()
        assertFalse(appRecorder.isRecording)
    }
}
