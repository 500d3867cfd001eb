package com.lanleria.voice.changer.component.provider

import android.content.Context
import com.lanleria.voice.changer.component.media.audio.playback.audio.player.AudioPlayerNew
import com.lanleria.voice.changer.component.media.audio.playback.audio.player.PlayerContractNew
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.AudioRecorder
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.RecorderContract
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.ThreeGpRecorder
import com.lanleria.voice.changer.component.media.audio.playback.audio.recorder.WavRecorder
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorder
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorderImpl
import com.lanleria.voice.changer.component.settings.dao.SettingsMapper
import com.lanleria.voice.changer.component.settings.repository.Prefs
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.data.repository.FileRepository
import com.lanleria.voice.changer.data.repository.FileRepositoryImpl
import com.lanleria.voice.changer.data.repository.MediaRepository
import com.lanleria.voice.changer.data.repository.MediaStoreRepositoryImpl
import com.lanleria.voice.changer.utils.BackgroundQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Transitional, build only: the part of src/main/java/.../component/provider/Injector.kt that the
 * classes already in the build use, until that file itself joins the build (with the presenters of
 * the Record tab and My records) and this one goes.
 */
class Injector(private val context: Context) {

    private var audioPlayer: AudioPlayerNew? = null

    private var loadingTasks: BackgroundQueue? = null

    /**
     * One worker thread per available processor; runInBackgroundQueue submits runnables to this
     * pool.
     */
    private val backgroundExecutor: ExecutorService =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())

    /**
     * The recorder is chosen from the recording format setting on every call.
     */
    fun provideAppRecorder(): AppRecorder {
        return AppRecorderImpl.getInstance(
            provideAudioRecorder(),
            provideMediaRepository(),
            provideLoadingTasksQueue(),
            providePrefs()
        )
    }

    fun provideAudioPlayer(): PlayerContractNew.Player {
        // Checked again inside the lock so that two threads entering together create only one
        // player.
        if (audioPlayer == null) {
            synchronized(PlayerContractNew.Player::class.java) {
                if (audioPlayer == null) {
                    audioPlayer = AudioPlayerNew(context)
                }
            }
        }

        return audioPlayer!!
    }

    fun provideAudioRecorder(): RecorderContract.Recorder {
        // A null setting falls back to "m4a", and any unlisted value also gets AudioRecorder.
        when (providePrefs().settingRecordingFormat ?: "m4a") {
            "m4a" -> return AudioRecorder.getInstance()
            "3gp" -> return ThreeGpRecorder.getInstance()
            "wav" -> return WavRecorder.getInstance()
        }
        return AudioRecorder.getInstance()
    }

    /**
     * These providers create each queue on first use and return the same one afterwards.
     */
    fun provideLoadingTasksQueue(): BackgroundQueue {
        if (loadingTasks == null) {
            loadingTasks = BackgroundQueue("LoadingTasks")
        }
        return loadingTasks!!
    }

    fun provideFileRepository(): FileRepository {
        return FileRepositoryImpl.getInstance(context, providePrefs())
    }

    fun provideMediaRepository(): MediaRepository {
        return MediaStoreRepositoryImpl.getInstance(context, providePrefs())
    }

    fun providePrefs(): Prefs {
        return PrefsImpl.getInstance(context)
    }

    fun provideSettingsMapper(): SettingsMapper {
        // Throws if getInstance returns null.
        return SettingsMapper.getInstance()!!
    }

    /**
     * The returned Future lets the caller wait for the runnable or cancel it.
     */
    fun runInBackgroundQueue(runnable: Runnable): Future<*> {
        return backgroundExecutor.submit(runnable)
    }
}
