/*
 * Plays one video item in an ExoPlayer and offers cut, sound effect, share, delete and open-with
 * actions on it. onCreate loads the item from the intent into the view model's LiveData.
 * setupViews observes that LiveData, so each new value retitles the toolbar and reloads the
 * player. Cutting runs through TrimVideo and a result launcher; a valid trimmed file is inserted
 * into the media repository and written back into the same LiveData, so the player switches to the
 * new clip. The player is paused in onPause and released in onDestroy.
 */
package com.lanleria.voice.changer.component.media.video.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.base.showError
import com.lanleria.voice.changer.component.media.audio.editing.EditingInfo
import com.lanleria.voice.changer.component.media.audio.playback.audio.MediaInfoExtractor
import com.lanleria.voice.changer.component.media.common.MediaDetailActivity
import com.lanleria.voice.changer.component.media.video.editing.effect.VideoSoundEffectActivity
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.CompressOption
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.TrimVideo
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.exception.AppException
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.PhUtils
import java.io.File
import logging.Logger

class VideoDetailActivity : MediaDetailActivity() {

    private val model: VideoViewModel by viewModels()
    /**
     * Built lazily, so the player is created on first use by setupViews, onPause or onDestroy.
     */
    private val exoPlayer by lazy { ExoPlayer.Builder(this).build() }
    private var videoView: PlayerView? = null

    /**
     * Launchers are registered as fields so they exist before the activity starts, which the
     * Activity Result API requires.
     */
    private val cuttingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onCuttingResult(it) }

    /**
     * The effect screen's result is ignored; this launcher only starts it.
     */
    private val applyEffectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    /**
     * Null LiveData values are skipped. The "autoPlay" extra, false when absent, decides whether
     * playback starts as soon as preparation finishes.
     */
    private fun onMediaUpdated(mediaItem: MediaItem?) {
        mediaItem ?: return
        supportActionBar?.title = mediaItem.name

        exoPlayer.playWhenReady = intent.getBooleanExtra("autoPlay", false)
        val playerItem = com.google.android.exoplayer2.MediaItem.fromUri(mediaItem.uri)

        exoPlayer.setMediaItem(playerItem)
        exoPlayer.prepare()
    }

    /**
     * A cancelled or failed trim returns with no change; otherwise the editing details are read
     * back from the returned intent.
     */
    fun onCuttingResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val data = result.data
        val info = EditingInfo.fromIntent(data)

        handleAfterCut(info)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_detail)

        // Without usable input the screen closes before any views or observers are set up.
        if (!prepareInputData()) {
            finish()
            return
        }

        AndroidUtils.handleInsets(this, findViewById(R.id.toolbar))

        setupViews()
        setupUpgradeShortcut("video_detail_screen")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Errors from releasing the player are swallowed so they do not surface from onDestroy.
        try {
            releasePlayer()
        } catch (_: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    private fun setupViews() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        videoView = findViewById(R.id.video_view)
        videoView?.player = exoPlayer

        // The value set by prepareInputData reaches this observer once the activity starts, which
        // triggers the first player load.
        model.media.observe(this) { onMediaUpdated(it) }

        findViewById<View>(R.id.btn_apply_effect).apply {
            visibility = View.VISIBLE
            setOnClickListener { openEffectActivity() }
        }
        findViewById<View>(R.id.btn_cut).setOnClickListener { openCutting() }

        findViewById<View>(R.id.btn_share).setOnClickListener {
            // Each action reads the current LiveData value and does nothing while it is null.
            model.media.value?.run { AndroidUtils.shareVideo(this@VideoDetailActivity, uri, name) }
        }
        findViewById<View>(R.id.btn_delete).setOnClickListener {
            model.media.value?.run { deleteLocalMediaItem(this) }
        }
        findViewById<View>(R.id.btn_open_with).setOnClickListener {
            model.media.value?.run { openMediaFileWithOtherApp(this) }
        }
    }

    private fun handleAfterCut(info: EditingInfo) {
        // Only a valid output that yields a file is inserted; an invalid result ends here
        // silently.
        val isValid = info.isOutputValid()

        try {
            if (isValid) {
                info.asOutputFile()?.also {
                    val media =
                        VoiceChangerApplication.injector.provideMediaRepository().insertMedia(it)

                    // A null from the repository is reported as an error, and the current item
                    // stays unchanged.
                    if (media == null) {
                        showError(AppException(13))
                    } else {
                        model.media.value = media
                        Toast.makeText(this, R.string.action_success, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from reading the output or inserting it is logged and turned into a
            // user-facing error.
            Logger.e(e)
            val error = ErrorParser.parseException(e, this)
            showError(error)
        }
    }

    fun openCutting() {
        model.media.value?.let {
            // The interstitial is scheduled before the trimming screen opens; the trimmer gets the
            // item's URI as a string and a default CompressOption.
            PhUtils.showInterstitialAdOnNextActivity(this)

            TrimVideo.activity(it.uri.toString())
                .setCompressOption(CompressOption())
                .start(this, cuttingLauncher)
        }
    }

    private fun openEffectActivity() {
        model.media.value?.let {
            val intent = Intent(this, VideoSoundEffectActivity::class.java)
            // The input URI travels twice: as the intent's data and inside the EditingInfo extras
            // written to the same intent.
            EditingInfo().apply {
                setInputUri(it.uri)
            }.also { info ->
                intent.data = it.uri
                info.writeTo(intent)
            }

            PhUtils.showInterstitialAdOnNextActivity(this)
            applyEffectLauncher.launch(intent)
        }
    }

    private fun releasePlayer() {
        exoPlayer.release()
    }

    /**
     * Returns true only when a media item was stored. A "record" extra wins over "inputFile"; if
     * that extra exists but holds null, there is no fallback to the file path and the result stays
     * false. An exception, such as one from reading the file, also leaves it false, so onCreate
     * finishes.
     */
    private fun prepareInputData(): Boolean {
        var isOk = false

        try {
            // A passed media record takes precedence over a plain file path
            if (intent.hasExtra("record"))
                intent.getParcelableExtra<MediaItem>("record")?.also {
                    model.media.value = it
                    isOk = true
                }
            else
                intent.getStringExtra("inputFile")?.also {
                    val file = File(it)
                    model.media.value = MediaInfoExtractor.readMedia(file)
                    isOk = true
                } ?: Logger.w("record not found")
        } catch (e: Exception) {
            Logger.e(e)
        }

        return isOk
    }

    companion object {
        private const val TAG = "VideoDetailActivity"
    }
}
