/*
 * Runs a live voice-changer screen. A single-thread executor drives the FmodPlayer through create,
 * start, stop and destroy. The activity reacts to the player's callbacks by updating one
 * start/stop button. The processing flag, with lockControls and unlockControls, drops a new start
 * or stop until the previous one reports back, either through onFmodLivePlaybackStarted or
 * onFmodLivePlaybackError, or through the stop task's post to the UI thread. Effect choices from
 * the embedded BuiltinEffectFragment arrive through onSoundEffectChanged, are stored in the view
 * model and are pushed to the player.
 */
package com.lanleria.voice.changer.component.media.audio.live

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.commit
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.component.base.showError
import com.lanleria.voice.changer.component.media.audio.editing.effect.FmodCallback
import com.lanleria.voice.changer.component.media.audio.editing.effect.FmodPlayer
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEditorDelegate
import com.lanleria.voice.changer.component.media.audio.editing.effect.builtin.BuiltinEffectFragment
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.AudioEffectProject
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect
import com.lanleria.voice.changer.utils.AndroidUtils
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class LivePlaybackActivity : BaseActivity(), SoundEditorDelegate, FmodCallback {

    private val viewModel by viewModels<LivePlaybackActivityViewModel>()

    /**
     * Project and background-sound operations of SoundEditorDelegate have no meaning on this
     * screen. This member and the ones below it throw UnsupportedOperationException, so callers
     * must not use them here.
     */
    override fun getCurrentProject(): AudioEffectProject {
        throw UnsupportedOperationException()
    }

    override var backgroundVolume: Float
        get() = throw UnsupportedOperationException()
        set(volume) = throw UnsupportedOperationException()

    override fun setBackgroundSounds(sounds: List<File>) {
        throw UnsupportedOperationException()
    }

    override fun removeBackgroundSound(sounds: List<File>) {
        throw UnsupportedOperationException()
    }

    override fun playSoundPreview(name: String?, path: String) {
        throw UnsupportedOperationException()
    }

    override fun setMediaVolume(volume: Float) {
        throw UnsupportedOperationException()
    }

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Built on first use with the main-looper handler and the native library directory. onCreate
     * sets its callback before any executor task runs, so the start callbacks reach this activity.
     */
    val fmodPlayer by lazy {
        FmodPlayer(handler, AndroidUtils.getNativeLibsDir(this))
    }

    /**
     * One executor runs create, start, stop and destroy one at a time in submission order.
     */
    private val serialExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private var btnStartStop: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_playback)
        AndroidUtils.handleInsets(this, findViewById<View>(R.id.toolbar))
        setupViews()
        // The button stays disabled until the first start reports success or error.
        btnStartStop?.isEnabled = false
        fmodPlayer.fmodCallback = this
        // This is submitted before startLiveVoiceChanger, so the single-thread executor runs
        // create and the volume setting before startLivePlayback.
        serialExecutor.submit {
            fmodPlayer.create("LivePlaybackActivity: onCreate")
            fmodPlayer.setMediaVolume(3f, "LivePlaybackActivity: onCreate")
        }
        startLiveVoiceChanger()
    }

    /**
     * True from lockControls until unlockControls. While it is set, start and stop requests return
     * without doing anything.
     */
    private var processing = false

    private fun lockControls() {
        processing = true
        btnStartStop?.setImageResource(R.drawable.ic_round_sync_24)
        btnStartStop?.isEnabled = false
    }

    private fun unlockControls() {
        processing = false
        btnStartStop?.isEnabled = true
    }

    /**
     * Returns at once. The button is released only when the player calls onFmodLivePlaybackStarted
     * or onFmodLivePlaybackError.
     */
    fun startLiveVoiceChanger() {
        if (processing)
            return
        lockControls()
        serialExecutor.submit {
            fmodPlayer.startLivePlayback("LivePlaybackActivity: startLiveVoiceChanger")
        }
    }

    private fun stopLiveVoiceChanger() {
        if (processing)
            return
        lockControls()
        serialExecutor.submit {
            fmodPlayer.stopLivePlayback("LivePlaybackActivity stopLiveVoiceChanger")
            // Stopping has no callback here, so the task posts the icon reset and the unlock to
            // the UI thread after stopLivePlayback returns.
            runOnUiThread {
                btnStartStop?.setImageResource(R.drawable.ic_round_play_arrow_24)
                unlockControls()
            }
        }
    }

    private fun setupViews() {
        setupDefaultToolbar()
        setupUpgradeShortcut("live_playback_screen")
        supportFragmentManager.commit(allowStateLoss = false) {
            add(
                R.id.fragment_builtin_effect,
                BuiltinEffectFragment.newInstance(true),
                "LivePlaybackActivity.BuiltinEffectFragment"
            )
        }
        btnStartStop = findViewById(R.id.btn_start_stop_record)
        btnStartStop?.setOnClickListener {
            // The player's recording state, not the icon, picks the action. A tap while processing
            // is set is ignored by both paths.
            if (fmodPlayer.getRecording("LivePlaybackActivity, btnStartStop click listener")) {
                stopLiveVoiceChanger()
            } else {
                startLiveVoiceChanger()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued behind any pending start or stop. shutdownNow runs last inside the task, so no
        // task submitted after it runs.
        serialExecutor.submit {
            try {
                fmodPlayer.stopLivePlayback("LivePlaybackActivity: onDestroy")
                fmodPlayer.destroy("LivePlaybackActivity: onDestroy")
                serialExecutor.shutdownNow()
            } catch (e: Exception) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only stops playback and resets the icon. The processing flag and the button's enabled
        // state are left unchanged.
        serialExecutor.submit {
            fmodPlayer.stopLivePlayback("LivePlaybackActivity: onPause")
            runOnUiThread { btnStartStop?.setImageResource(R.drawable.ic_round_play_arrow_24) }
        }
    }

    override fun onSoundEffectChanged(soundEffect: SoundEffect?) {
        val debugLog = "LivePlaybackActivity onSoundEffectChanged=${soundEffect?.name ?: ""}"
        // Stored even when null. Null ids and values are passed on to the player unchanged.
        viewModel.selectedEffect.value = soundEffect
        syncCall {
            fmodPlayer.updateEffectProperties(
                soundEffect?.componentIds,
                soundEffect?.componentValues,
                "LivePlaybackActivity: $debugLog"
            )
        }
    }

    override fun fmodOnSoundLoaded(soundDuration: Int) {
    }

    override fun fmodOnSoundLoadError(errorCode: Int) {
    }

    override fun fmodOnSoundPrepare(soundDuration: Int) {
    }

    /**
     * Ends the lock taken by startLiveVoiceChanger.
     */
    override fun onFmodLivePlaybackStarted(currentFrame: Int) {
        btnStartStop?.setImageResource(R.drawable.ic_round_pause_24)
        unlockControls()
    }

    override fun onFmodLivePlaybackError(errorCode: Int) {
        // Resets the button to its play state so the user can try again.
        showError("Failed to start record")
        btnStartStop?.setImageResource(R.drawable.ic_round_play_arrow_24)
        unlockControls()
    }

    override fun fmodPlaySoundUpdated(playbackPosition: Int) {
    }

    override fun fmodPlaySoundStarted(playbackId: Int, soundTotalLen: Int) {
    }

    override fun onFmodPlaySoundStopped(playbackId: Int) {
    }

    override fun onFmodSaveSoundProgress(writtenMsec: Float, percentage: Float) {
    }

    companion object {
        private const val TAG = "LivePlaybackActivity"
    }

}
