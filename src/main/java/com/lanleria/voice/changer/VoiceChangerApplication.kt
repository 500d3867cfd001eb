/*
 * Sets up process-wide state when the app starts. It publishes the application context, a
 * main-thread Handler and an Injector through companion fields, then hooks two interruption
 * sources, a noisy-audio broadcast and the phone call state, which both pause the audio player
 * taken from the injector. It then initializes the storage and purchase helpers and the FMOD audio
 * engine, and onTerminate tears down the injector's work, the receiver and FMOD. The companion
 * fields are lateinit, so code that reads them before onCreate has run throws.
 */
package com.lanleria.voice.changer

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import com.lanleria.voice.changer.component.media.audio.editing.effect.FmodPlayer
import com.lanleria.voice.changer.component.provider.Injector
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.PhUtils
import com.telriro.storagehelper.HostingService
import com.telriro.storagehelper.StorageHelper
import org.fmod.FMOD
import timber.log.Timber

class VoiceChangerApplication : Application() {
    companion object {
        private const val TAG = "VoiceChangerApplication"

        const val AUDIO_BECOMING_NOISY = "android.media.AUDIO_BECOMING_NOISY"

        /**
         * Volatile so that threads other than the main one see the Handler once onCreate writes
         * it; it posts work onto the main looper.
         */
        @Volatile
        lateinit var applicationHandler: Handler

        @SuppressLint("StaticFieldLeak")
        lateinit var injector: Injector

        @SuppressLint("StaticFieldLeak")
        lateinit var instance: Context
    }

    private var audioOutputChangeReceiver: AudioOutputChangeReceiver? = null

    /**
     * Pauses playback when the phone starts ringing or a call is taken. The idle state is ignored,
     * so nothing here resumes playback after the call ends.
     */
    private val mPhoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        @Deprecated("Deprecated in Java")
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                injector.provideAudioPlayer().pause()
            }
            super.onCallStateChanged(state, incomingNumber)
        }
    }

    override fun onCreate() {
        super.onCreate()

        instance = this

        applicationHandler = Handler(applicationContext.mainLooper)

        // Must be assigned before the receiver and phone listener are registered below, because
        // both call injector.provideAudioPlayer() when they fire.
        injector = Injector(applicationContext)

        val intentFilter = IntentFilter().apply {
            addAction(AUDIO_BECOMING_NOISY)
        }

        audioOutputChangeReceiver = AudioOutputChangeReceiver()

        // On Android 14 and newer the export flag is passed; NOT_EXPORTED accepts broadcasts only
        // from the system and this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(audioOutputChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(audioOutputChangeReceiver, intentFilter)
        }

        // A failure to listen for call state is only logged, so startup continues without pausing
        // on calls.
        try {
            val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (t: Throwable) {
            Timber.e(t)
        }

        StorageHelper.initialize(this, HostingService.DIGITAL_OCEAN, "telriro-voice-changer")
        PhUtils.initialize(this)

        initFmod()
    }

    private fun initFmod() {
        // FmodPlayer gets its static setup, with the native library directory path, before
        // FMOD.init runs.
        val deviceBlacklistPath = AndroidUtils.getNativeLibsDir(applicationContext)

        FmodPlayer.staticInit(deviceBlacklistPath)

        FMOD.init(this)
    }

    override fun onTerminate() {
        super.onTerminate()

        // The injector's presenter and tasks are released before the receiver is unregistered and
        // the FMOD engine is closed.
        injector.releaseMainPresenter()
        injector.closeTasks()

        unregisterReceiver(audioOutputChangeReceiver)

        FMOD.close()
    }

    /**
     * Pauses the shared audio player when the system reports that audio is becoming noisy, for
     * example when output leaves headphones. A null action or any other action is ignored.
     */
    class AudioOutputChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                if (action == AUDIO_BECOMING_NOISY) {
                    injector.provideAudioPlayer().pause()
                }
            }
        }
    }
}
