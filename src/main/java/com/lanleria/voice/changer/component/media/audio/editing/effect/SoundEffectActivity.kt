/*
 * Turns one input media file into an edited sound: it loads the input, plays it through FmodPlayer
 * with the chosen effect, background sounds and volumes, and exports the result to the media
 * library. onCreate builds the player and a working project directory, then starts a thread that
 * creates the player and runs prepareInputData. That leads to onPrepareInputDataCompleted, then
 * preparePlayer, which decodes non-wav input to wav, loads it and starts playback. FmodCallback
 * methods keep the slider, time labels and the playing flag up to date, and a stop callback can
 * restart playback when repeat is on. Saving runs on an FmodSaveSoundThread, whose result is
 * copied into the media repository before the detail screen opens. Shared state includes the input
 * paths, the saving and playing LiveData, the auto-replay guard and the save thread reference.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.component.base.showError
import com.lanleria.voice.changer.component.media.audio.detail.AudioDetailActivity
import com.lanleria.voice.changer.component.media.audio.editing.EditingInfo
import com.lanleria.voice.changer.component.media.audio.editing.cutting.AudioCuttingActivity
import com.lanleria.voice.changer.component.media.audio.editing.effect.dialog.MediaExportOptionDialog
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.AudioEffectProject
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.ExportOptions
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect
import com.lanleria.voice.changer.component.media.audio.playback.PlaybackFragment
import com.lanleria.voice.changer.component.media.audio.playback.audio.MediaInfoExtractor
import com.lanleria.voice.changer.component.media.common.LoadingViewHolder
import com.lanleria.voice.changer.component.media.video.detail.VideoDetailActivity
import com.lanleria.voice.changer.component.media.video.editing.triming.VideoTrimmerActivity
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.TrimType
import com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils.TrimVideoOptions
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.FileUtil
import com.lanleria.voice.changer.utils.FirebaseUtils
import com.lanleria.voice.changer.utils.PhUtils
import com.lanleria.voice.changer.R
import app.files.FileUtils
import ci.buildWorkingDirName
import converter.AudioConverter
import dialogs.DialogQueue
import format.DurationFormatter.formatDuration
import media.MediaInfo
import progress.ProgressListener
import files.FileCopier
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * Also acts as the FmodCallback of its own player, so every player event arrives here and is moved
 * to the UI thread where it touches views.
 */
open class SoundEffectActivity : BaseActivity(), SoundEditorDelegate, FmodCallback {
    /**
     * Holds the selected effect, the repeat flag, the background sound paths and both volumes;
     * saveSound reads all of them when building export options.
     */
    val viewModel: SoundEffectActivityViewModel by viewModels()

    /**
     * May be null; asyncPlaySound then passes null component ids and values to the player.
     */
    val selectedEffect: SoundEffect?
        get() = viewModel.selectedEffect.value

    internal var audioSeekBar: Slider? = null
    internal var btnRepeat: ImageView? = null
    internal var btnPlayPause: MaterialButton? = null
    internal lateinit var bottomNav: BottomNavigationView
    internal var effectPager: ViewPager2? = null
    internal var txtPlayingPosition: TextView? = null
    internal var txtSoundDuration: TextView? = null
    internal var btnSave: View? = null

    var inputMediaFile: String? = null
    var inputSoundTrack: File? = null

    /**
     * While true, fmodPlaySoundUpdated leaves the slider value alone so progress updates do not
     * fight a drag in progress.
     */
    internal var audioSeekBarDragging = false

    /**
     * Set true when a play starts or resumes, and false on pause, on stop and when saving begins.
     */
    internal val playing = MutableLiveData(false)
    /**
     * Stays -1 until the first fmodPlaySoundStarted, and getAutoReplayEnable requires at least
     * 2000, so nothing loops before playback begins or for clips under that length.
     */
    private var durationMillis = -1
    internal var volumePanelController: VolumePanelController? = null
    /**
     * Set true while the cutter screen is open and during teardown, so stop callbacks from pausing
     * or destroying the player do not restart playback.
     */
    private var forceDisableAutoReplay = false
    /**
     * Kept only so onFmodError can interrupt it.
     */
    private var prepareDataThread: Thread? = null
    /**
     * Non-null only while an export is running; every completion, failure and cancel path
     * interrupts it and sets it back to null.
     */
    @JvmField
    var fmodSaveSoundThread: FmodSaveSoundThread? = null

    /**
     * Read with !! in several places, so it must hold a value; it starts as false.
     */
    internal val saving = MutableLiveData(false)
    internal val loading = MutableLiveData(false)
    /**
     * Main-looper handler shared by the player and the save thread.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * Player calls that must not block the UI run on this pool. It is shut down in onFmodError
     * and on destroy.
     */
    val fmodExecutor: ExecutorService = Executors.newFixedThreadPool(20)
    /**
     * Assigned at the start of onCreate; every later method assumes it is set.
     */
    internal lateinit var fmodPlayer: FmodPlayer

    internal var loadingViewHolder: LoadingViewHolder? = null

    /**
     * Owns the per-session working directory; provideFile creates paths inside it, and
     * cleanupFiles clears it when the activity is destroyed.
     */
    lateinit var audioEffectProject: AudioEffectProject

    /**
     * With RESULT_OK and an outputFile extra, the trimmed file is run through the whole load
     * pipeline again as the new input, with a null display name.
     */
    private val cuttingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            result.data?.getStringExtra("outputFile")?.let { output ->
                onPrepareInputDataCompleted(output, null)
            }
        }
        // Runs for every result, including cancel, so auto replay comes back after any return from
        // the cutter.
        forceDisableAutoReplay = false
    }

    internal var isFirstOpen = true

    /**
     * Clearing happens on the background queue; failures are recorded and never reach the caller.
     */
    private fun cleanupFiles() {
        VoiceChangerApplication.injector.runInBackgroundQueue {
            try {
                audioEffectProject.clear()
            } catch (e: Exception) {
                FirebaseUtils.recordException(e)
            }
        }
    }

    /**
     * Copies the content behind the URI into the project directory, then continues the load on the
     * UI thread. The file is named after the display name from MediaInfo, or the current millis
     * when that is null.
     */
    private fun createFileFromUri(uri: Uri) {
        VoiceChangerApplication.injector.runInBackgroundQueue {
            try {
                contentResolver.openInputStream(uri)?.let { stream ->
                    var fileName = MediaInfo.getFileName(this@SoundEffectActivity, uri)
                    if (fileName == null) {
                        // Handle potential null filename
                        fileName = System.currentTimeMillis().toString()
                    }

                    val outputFile = audioEffectProject.provideFile(fileName)
                    outputFile.parentFile?.mkdirs()

                    FileCopier.copyToFile(
                        outputFile,
                        stream,
                    )

                    // Run UI update on Main thread
                    runOnUiThread {
                        onPrepareInputDataCompleted(
                            outputFile.absolutePath,
                            fileName,
                        )
                    }
                }
            } catch (e: Exception) {
                // Any failure in the copy, including opening the stream, ends in
                // onPrepareInputDataFailed, which shows an error and closes the screen.
                Timber.tag(TAG)
                Timber.e(e)
                // Notify UI on Main thread
                runOnUiThread {
                    onPrepareInputDataFailed(e)
                }
            }
        }
    }

    /**
     * Turns off auto replay first, so stop callbacks fired while the player is destroyed cannot
     * start a new play. It then destroys the player, clears files and shuts down the pool.
     * Exceptions are recorded rather than rethrown, so super.onDestroy still runs.
     */
    private fun onDestroyLogic() {
        try {
            forceDisableAutoReplay = true

            // Logged as -1 when the pager is absent and as an empty name when no effect is
            // selected.
            val selectedTab = effectPager?.currentItem ?: -1
            val selectedEffect = viewModel.selectedEffect.value?.name ?: ""
            FirebaseUtils.logMethodCallToCrashlytics(
                this.javaClass.enclosingMethod?.name,
                "SoundEffectActivity onDestroy selectedTab=$selectedTab selectedEffect=$selectedEffect",
            )

            syncCall {
                try {
                    fmodPlayer
                        .destroy(this.javaClass.simpleName + ": onDestroy")
                } catch (e: Throwable) {
                    FirebaseUtils.recordException(e)
                    e.printStackTrace()
                }
            }

            // Files are cleared only after the player is destroyed, so the player is no longer
            // using the working wav when it is deleted.
            cleanupFiles()
            fmodExecutor.shutdown()
        } catch (e: Exception) {
            FirebaseUtils.recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * Runs on prepareDataThread after the player has been created. Sources are tried in order: an
     * existing file from the inputFile extra, then the EditingInfo URI, then the intent data, then
     * EXTRA_STREAM of an ACTION_SEND intent.
     */
    private fun prepareInputData() {
        val info = EditingInfo.fromIntent(intent)

        // Path 1: File input
        if (intent.hasExtra("inputFile")) {
            // An inputFile extra that is null or points to a missing file does not stop the
            // search; the URI sources are tried next.
            val inputFile = info.asInputFile()
            if (inputFile != null && inputFile.exists()) {
                runOnUiThread {
                    onPrepareInputDataCompleted(inputFile.absolutePath, inputFile.name)
                }
                return
            }
        }

        // A URI from EditingInfo wins over the intent's data URI.
        var inputUri = info.getInputUri()
        if (inputUri == null) {
            inputUri = intent.data
        }

        if (inputUri == null) {
            inputUri =
                if (intent.action == Intent.ACTION_SEND) {
                    // A stream extra that is not a Uri turns into null through the safe cast.
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                } else {
                    null
                }
        }

        // Moved to the UI thread because it shows a dialog or finishes; the copy itself goes to
        // the background again inside createFileFromUri.
        runOnUiThread {
            if (inputUri != null) {
                showLoading(R.string.progress_dialog_loading, true)
                createFileFromUri(inputUri)
            } else {
                Timber.w("No input file. Stop")
                finish()
            }
        }
    }

    /**
     * Makes sure the player gets a wav file, then loads it and starts playing. The shared action
     * records the working file as inputSoundTrack, loads it on the background queue and, unless
     * the activity is finishing, hides the loading view and plays.
     */
    open fun preparePlayer(inputFile: String) {
        val action: (File) -> Unit = { workingFile ->
            inputSoundTrack = workingFile
            showLoading(R.string.progress_dialog_loading, true)
            VoiceChangerApplication.injector.runInBackgroundQueue {
                fmodPlayer
                    .loadSound(workingFile.absolutePath, this.javaClass.simpleName + ": preparePlayer")
                if (!isFinishing) {
                    runOnUiThread {
                        hideLoading()
                        asyncPlaySound(workingFile.absolutePath)
                    }
                }
            }
        }

        // A file whose extension is exactly "wav" is played in place and is not copied into the
        // project.
        val originalFile = File(inputFile)

        // Check if the original file is already wav
        if (FileUtil.getExtension(originalFile.name) == "wav") {
            // Returns at once, so no decode progress is shown for wav input.
            action(originalFile)
            return
        }

        // Only the part after the last dot is replaced: "song.m4a" becomes "song.wav" and
        // "a.b.mp3" becomes "a.b.wav"; a name without a dot just gets ".wav" added.
        val name = originalFile.name
        // for non wav file, create a new decoded file
        val workingFile =
            audioEffectProject.provideFile(
                (if (name.contains(".")) name.substring(0, name.lastIndexOf(".")) else name) +
                    ".wav",
            )
        // The same duration value is the dialog's maximum and the progress maximum, so the
        // reported progress is taken in the same units.
        val maxDuration = MediaInfo.getDuration(originalFile)

        showLoading(
            R.string.message_decoding,
            false,
            0,
            maxDuration.toInt(),
        )

        // Each listener callback checks isFinishing before touching the UI and posts its UI work
        // with runOnUiThread.
        val task = AudioConverter()
        task.inputFile = originalFile
        task.outputFile = workingFile
        task.listener =
            object : ProgressListener {
                override fun onProgress(progress: Long) {
                    if (isFinishing) {
                        return
                    }

                    runOnUiThread {
                        loadingViewHolder?.updateProgress(
                            getString(R.string.message_decoding),
                            progress,
                            maxDuration,
                        )
                    }
                }

                override fun onSuccess() {
                    if (isFinishing) {
                        return
                    }

                    runOnUiThread { action(workingFile) }
                }

                override fun onFailure(e: Exception) {
                    // The failure is recorded even when the activity is finishing; only the error
                    // display is skipped.
                    FirebaseUtils.recordException(e)
                    if (isFinishing) {
                        return
                    }

                    runOnUiThread { showError(e) }
                }
            }
        task.convert()
    }

    /**
     * Forwards export progress to the loading view; the current and max floats are passed through
     * unchanged.
     */
    override fun onFmodSaveSoundProgress(
        current: Float,
        max: Float,
    ) {
        runOnUiThread {
            loadingViewHolder?.updateProgress(
                getString(R.string.progress_dialog_saving),
                current,
                max,
            )
        }
    }

    /**
     * Stops whatever is playing, then queues a new play of the file on the pool. The effect is
     * read when the task runs, not when it is queued. Play errors are printed and recorded, but
     * not rethrown.
     */
    fun asyncPlaySound(mediaFile: String?) {
        if (isFinishing || isDestroyed) {
            return
        }

        // The stop comes before the existence check, so a missing file still leaves the player
        // stopped with nothing playing.
        syncCall { fmodPlayer.stopSound(false, this.javaClass.simpleName + ": asyncPlaySound") }

        if (mediaFile == null || !FileUtil.isExist(mediaFile)) {
            return
        }
        fmodExecutor.submit(
            Runnable {
                try {
                    fmodPlayer.playSound(
                        mediaFile,
                        selectedEffect?.componentIds,
                        selectedEffect?.componentValues,
                        this.javaClass.simpleName + ": asyncPlaySound",
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            },
        )
    }

    /**
     * The reported duration is not used here; only an indeterminate loading view is shown.
     */
    override fun fmodOnSoundPrepare(soundDuration: Int) {
        runOnUiThread {
            showLoading(
                R.string.message_decoding,
                true,
            )
        }
    }

    /**
     * The dialog's callback finishes the activity, since a sound that cannot be read leaves
     * nothing to edit.
     */
    override fun fmodOnSoundLoadError(errorCode: Int) =
        runOnUiThread {
            AndroidUtils
                .showErrorDialog(this, R.string.error_unable_to_read_sound_file) { finish() }
        }

    /**
     * The save button stays hidden until a sound has loaded, so onSaveButtonClicked cannot run
     * before there is a file to export.
     */
    override fun fmodOnSoundLoaded(soundDuration: Int) {
        runOnUiThread {
            hideLoading()
            btnSave?.visibility = View.VISIBLE
        }
    }

    /**
     * Resets the slider and labels for a new play. A duration of 5000 gives a range of 0 to 4999
     * and a duration label of formatDuration(5000). The duration is also kept for the auto-replay
     * length check.
     */
    override fun fmodPlaySoundStarted(
        playbackId: Int,
        duration: Int,
    ) {
        runOnUiThread {
            durationMillis = duration
            audioSeekBar?.valueFrom = 0f
            audioSeekBar?.valueTo = (duration - 1).toFloat()
            audioSeekBar?.value = 0f
            txtPlayingPosition?.text = formatDuration(0L)
            txtSoundDuration?.text = formatDuration(duration.toLong())
            playing.value = true
        }
    }

    /**
     * The slider value is capped at valueTo, because a position can reach the full duration: with
     * a duration of 5000, position 5000 is shown as 4999, while the label still shows 5000.
     */
    override fun fmodPlaySoundUpdated(position: Int) {
        runOnUiThread {
            if (!audioSeekBarDragging) {
                audioSeekBar?.let { s -> s.value = position.toFloat().coerceAtMost(s.valueTo) }
            }
            txtPlayingPosition?.text = formatDuration(position.toLong())
        }
    }

    /**
     * Every stop, whether the track ended or was stopped on purpose, is routed to
     * restartPlayerIfNeeded, which decides whether to loop.
     */
    override fun onFmodPlaySoundStopped(playbackId: Int) {
        if (isFinishing || isDestroyed) {
            return
        }

        runOnUiThread { restartPlayerIfNeeded() }
    }

    /**
     * Resets the flags with postValue and interrupts the save thread; the interrupt is the only
     * signal the export work receives.
     */
    open fun cancelSaving() {
        loading.postValue(false)
        saving.postValue(false)
        fmodSaveSoundThread?.interrupt()
        fmodSaveSoundThread = null
        hideLoading()
    }

    /**
     * All conditions must hold: not forced off, not saving, not finishing, at least 2000 of
     * duration and repeat on. For example, durationMillis 1500 with repeat on gives false.
     */
    open fun getAutoReplayEnable(): Boolean {
        return !forceDisableAutoReplay &&
            (!saving.value!! && !isFinishing) && durationMillis >= 2000 &&
            viewModel.repeat.value!!
    }

    override fun getCurrentProject(): AudioEffectProject = audioEffectProject

    /**
     * The order matters. The player exists before the views are set up, the callback is attached
     * before the prepare thread starts, and the project directory exists before prepareInputData
     * asks it for files.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_effect)

        setupDefaultToolbar()

        fmodPlayer = FmodPlayer(handler, AndroidUtils.getNativeLibsDir(this))

        // The timestamp gives each activity instance its own working directory name.
        val projectId = System.currentTimeMillis()
        val workingRoot = File(filesDir, buildWorkingDirName(projectId, "working/"))
        workingRoot.mkdirs()
        audioEffectProject = AudioEffectProject(workingRoot)

        setupViews()

        showLoading(R.string.message_preparing_editor, true)
        fmodPlayer.fmodCallback = this

        // Player creation and input preparation run one after the other on the same thread, so the
        // input is only read once create has returned.
        prepareDataThread =
            Thread {
                fmodPlayer.create(this.javaClass.simpleName + ": onCreate")

                prepareInputData()
            }.also { it.start() }
    }

    /**
     * Does nothing until an input is known. Auto replay is disabled before pausing and stays off
     * until the cutting launcher returns. The output is named "<millis>.trimmed.<ext>" inside the
     * project directory.
     */
    open fun onCutButtonClicked() {
        val inputMediaFile = inputMediaFile ?: return
        forceDisableAutoReplay = true
        pausePlayer()

        try {
            val file = File(inputMediaFile)
            val filename =
                System.currentTimeMillis().toString() +
                    ".trimmed." +
                    FileUtil.getExtension(file.name)
            val output =
                audioEffectProject.provideFile(filename)

            // A MIME type starting with "video" opens the video trimmer; any other type, or an
            // unknown one, opens the audio cutter.
            val mimeType = FileUtils.getMimeTypeFromPath(file.absolutePath)
            val intent =
                mimeType?.let {
                    if (it.startsWith("video")) {
                        Intent(this, VideoTrimmerActivity::class.java)
                    } else {
                        Intent(
                            this,
                            AudioCuttingActivity::class.java,
                        )
                    }
                } ?: Intent(
                    this,
                    AudioCuttingActivity::class.java,
                )

            // video trim options
            val trimVideoOptions = TrimVideoOptions()
            // Trim options are serialized as JSON under "trim_video_option" and go into
            // EditingInfo for either screen.
            trimVideoOptions.trimType = TrimType.DEFAULT

            val options = Bundle()
            options.putString("trim_video_option", Gson().toJson(trimVideoOptions))

            val editingInfo = EditingInfo()
            editingInfo.setInputFilePath(inputMediaFile)
            editingInfo.setOutputFilePath(output.absolutePath)
            editingInfo.setExtraOptions(options)
            editingInfo.writeTo(intent)
            PhUtils.showInterstitialAdOnNextActivity(this)
            cuttingLauncher.launch(intent)
        } catch (e: Exception) {
            Timber.e(e)
            showError(R.string.error_unknown)
        }
    }

    override fun onDestroy() {
        onDestroyLogic()
        super.onDestroy()
    }

    /**
     * Stops all background work at once: shutdownNow drops queued player tasks and the prepare
     * thread is interrupted before the activity closes.
     */
    override fun onFmodError(errorCode: Int) {
        try {
            prepareDataThread?.interrupt()
            fmodExecutor.shutdownNow()
            FirebaseUtils.logErrorCallbacks("Something went wrong $errorCode")
            Toast.makeText(
                this,
                R.string.something_wrong,
                Toast.LENGTH_SHORT,
            ).show()
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Leaving the screen pauses playback, and auto replay does not start it again because pausing
     * is not a stop.
     */
    override fun onPause() {
        super.onPause()
        pausePlayer()
    }

    /**
     * With a live channel this toggles between pause and resume. With no channel, as after a track
     * ended with repeat off, playback restarts from the start.
     */
    open fun onPlayPauseButtonClicked() {
        if (fmodPlayer.isChannelPlaying(this.javaClass.simpleName + ": onPlayPauseButtonClicked")) {
            if (fmodPlayer.isSoundPaused(this.javaClass.simpleName + ": onPlayPauseButtonClicked")) {
                resumePlayer()
            } else {
                pausePlayer()
            }
        } else {
            restartPlayer()
        }
    }

    /**
     * Accepts the file only if it has a track whose MIME type starts with "audio/", taking the
     * first one found. Any extractor error leaves the index at -1 and is treated like a file with
     * no audio. This runs on the calling thread, which is the UI thread for every call shown here.
     */
    open fun onPrepareInputDataCompleted(
        mediaFile: String,
        inputFilename: String?,
    ) {
        var audioTrackIndex = -1
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(mediaFile)
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mimeType = format.getString(MediaFormat.KEY_MIME) ?: ""
                if (mimeType.startsWith("audio/")) {
                    audioTrackIndex = i
                    break
                }
            }
        } catch (_: Exception) {
        } finally {
            extractor.release()
        }

        // The error's callback finishes the activity, so a file without audio never reaches the
        // player.
        if (audioTrackIndex < 0) {
            showError(R.string.error_file_does_not_have_any_audio_track) { finish() }
        } else {
            // Keeps the original, undecoded path; the cutter and generateSavedName use it, while
            // inputSoundTrack later holds the wav.
            inputMediaFile = mediaFile

            runOnUiThread { supportActionBar?.title = inputFilename }
            preparePlayer(mediaFile)
        }
    }

    open fun onPrepareInputDataFailed(e: Exception) {
        Timber.tag(TAG)
        Timber.e(e)
        AndroidUtils
            .showErrorDialog(this, R.string.error_unable_to_read_sound_file) { finish() }
    }

    /**
     * Rechecked on every resume, so a purchase made while the screen was in the background updates
     * the second tab's icon; the menu must have at least two items.
     */
    override fun onResume() {
        super.onResume()
        val hasPurchase = PhUtils.hasActivePurchase()
        bottomNav.menu.getItem(1).setIcon(
            if (hasPurchase) R.drawable.ic_round_equalizer_24 else R.drawable.round_lock_24,
        )
    }

    /**
     * Runs only after the permission check passes and once a working track exists. The selected
     * options are ignored while an export is running, so a second save thread cannot start.
     */
    open fun onSaveButtonClicked() =
        checkReadWritePermission {
                val inputFile = inputSoundTrack ?: return@checkReadWritePermission
                pausePlayer()

                val recommendName = generateSavedName()
                val optionsListener =
                    object : MediaExportOptionDialog.OnOptionsSelected {
                        override fun onOptionsSelected(options: ExportOptions) {
                            if (!saving.value!!) {
                                saveSound(inputFile.absolutePath, options)
                            }
                        }
                    }

                val dialog =
                    MediaExportOptionDialog(
                        this,
                        optionsListener,
                        recommendName,
                    )
                DialogQueue(this).show(dialog)
            }

    /**
     * The selection is applied before the player is touched. With no live channel playback
     * restarts with the new effect; otherwise the running channel's effect properties are updated
     * in place. The effect name is used only in the log tag.
     */
    override fun onSoundEffectChanged(effect: SoundEffect?) {
        if (isFinishing || isDestroyed) {
            return
        }

        val effectName = effect?.name ?: ""
        // Set at once, so a restart below plays this effect and not the one before.
        viewModel.selectedEffect.value = effect

        // A paused channel still counts as playing here, so changing the effect while paused
        // updates it without restarting.
        if (!fmodPlayer.isChannelPlaying(this.javaClass.simpleName + ": SoundEffectActivity onSoundEffectChanged isChannelPlaying")) {
            restartPlayer()
        } else {
            syncCall {
                fmodPlayer.updateEffectProperties(
                    effect?.componentIds,
                    effect?.componentValues,
                    this.javaClass.simpleName + ": SoundEffectActivity onSoundEffectChanged=$effectName",
                )
            }
        }
    }

    /**
     * Only hides the loading view; the saving flag and the thread reference are reset by the
     * callers.
     */
    fun onSoundSaveFailed() {
        hideLoading()
    }

    /**
     * Posts playing=false even when nothing is playing. The main and background sounds are paused
     * together, and only when the main sound is not already paused.
     */
    open fun pausePlayer() {
        if (isFinishing || isDestroyed) {
            return
        }

        playing.postValue(false)
        if (fmodPlayer.isChannelPlaying(this.javaClass.simpleName + ": SoundEffectActivity pausePlayer isChannelPlaying")) {
            syncCall {
                if (!fmodPlayer.isSoundPaused(this.javaClass.simpleName + ": pausePlayer")) {
                    fmodPlayer.pauseSound(this.javaClass.simpleName + ": pausePlayer")
                    fmodPlayer.pauseBackgroundSound(this.javaClass.simpleName + ": pausePlayer")
                }
            }
        }
    }

    /**
     * Pauses the editor's playback and opens a separate preview sheet for the file; a non-null
     * title replaces the name read from the media.
     */
    override fun playSoundPreview(
        title: String?,
        path: String,
    ) {
        pausePlayer()
        try {
            val item = MediaInfoExtractor.readMedia(File(path))
            if (title != null) {
                item.name = title
            }
            PlaybackFragment
                .newInstance(item)
                .show(supportFragmentManager, "PlaybackFragment")
        } catch (e: Exception) {
            showError(ErrorParser.parseException(e, this))
        }
    }

    override fun removeBackgroundSound(sounds: List<File>) {
        // Removal is by absolute path: with [a, b, c] and sounds [b], the list becomes [a, c];
        // paths that are not in the list are ignored.
        val currentSound = viewModel.backgroundSound.value?.toMutableList() ?: mutableListOf()
        currentSound.removeAll(sounds.map { it.absolutePath })
        viewModel.backgroundSound.postValue(ArrayList(currentSound))

        // Background playback is stopped and started again with the remaining list, then both the
        // main and background sounds are resumed.
        fmodExecutor.submit {
            fmodPlayer
                .stopBackgroundSound(this.javaClass.simpleName + ": removeBackgroundSound")
            fmodPlayer.playBackgroundSound(
                currentSound.toTypedArray(),
                this.javaClass.simpleName + ": removeBackgroundSound",
            )
            runOnUiThread { syncCall { resumePlayer() } }
        }
    }

    /**
     * Plays the working track from the start and separately restarts background sounds from the
     * view model's list. The two queued tasks are independent of each other.
     */
    open fun restartPlayer() {
        if (isFinishing || isDestroyed) {
            return
        }

        asyncPlaySound(inputSoundTrack?.absolutePath)
        fmodExecutor.submit(
            Runnable {
                fmodPlayer
                    .stopBackgroundSound(this.javaClass.simpleName + ": restartPlayer")
                viewModel.backgroundSound.value?.let {
                    fmodPlayer.playBackgroundSound(
                        it.toTypedArray(),
                        this.javaClass.simpleName + ": restartPlayer",
                    )
                }
            },
        )
    }

    /**
     * Marks playback as stopped and moves the slider to its end before deciding whether to loop.
     * When called on the UI thread, as from onFmodPlaySoundStopped, the block runs at once, before
     * the check.
     */
    open fun restartPlayerIfNeeded() {
        runOnUiThread {
            playing.value = false
            audioSeekBar?.let { seekBar ->
                seekBar.value = seekBar.valueTo
            }
        }
        if (getAutoReplayEnable()) {
            restartPlayer()
        }
    }

    /**
     * Resumes the main and background sounds together, matching pausePlayer.
     */
    open fun resumePlayer() {
        playing.postValue(true)
        syncCall {
            fmodPlayer.resumeSound(this.javaClass.simpleName + ": resumePlayer")
            fmodPlayer.resumeBackgroundSound(this.javaClass.simpleName + ": resumePlayer")
        }
    }

    /**
     * Builds the export options and starts the save thread. Progress is shown on a 0 to 100 scale.
     * The effect is captured before pausing, and the volumes and background paths come from the
     * view model, with defaults when they are null.
     */
    fun saveSound(
        inputFile: String,
        options: ExportOptions,
    ) {
        val totalProgress = 100
        showLoading(R.string.progress_dialog_saving, false, 0, totalProgress)

        saving.postValue(true)

        // Captured first so the export uses the effect selected when save was pressed.
        val effect = selectedEffect
        pausePlayer()
        playing.value = false

        val inputFile = File(inputFile)
        val options =
            options.copy(
                audioEffect = effect,
                mediaVolume = viewModel.mediaVolume.value ?: EffectManager.DEFAULT_VOLUME,
                backgroundSoundPaths =
                    viewModel.backgroundSound.value ?: ArrayList(),
                backgroundVolume = viewModel.backgroundVolume.value ?: EffectManager.DEFAULT_BACKGROUND_VOLUME,
            )

        // The thread gets the working wav, the native library directory and the current project;
        // the callback is assigned before start so no event is missed.
        fmodSaveSoundThread =
            FmodSaveSoundThread(
                handler,
                inputFile,
                AndroidUtils.getNativeLibsDir(
                    this,
                ),
                getCurrentProject(),
                options,
            )

        fmodSaveSoundThread?.callback =
            object : FmodSaveSoundThread.Callback {
                // Copies the output to a temp file and inserts it into the media repository on the
                // background queue. The name is recommendName, or a generated one when that is
                // null or blank, plus the output file's extension. For example, a blank
                // recommendName with effect "Robot" and input "clip.m4a" gives the generated name
                // plus "." and the output extension.
                override fun onSoundSaveComplete(outputFile: File) {
                    if (isFinishing) {
                        return
                    }

                    VoiceChangerApplication.injector.runInBackgroundQueue {
                        val injector = VoiceChangerApplication.injector
                        try {
                            val customName = options.recommendName
                            val filename =
                                (
                                    if (customName == null ||
                                        customName
                                            .trim()
                                            .isEmpty()
                                    ) {
                                        generateSavedName()
                                    } else {
                                        customName
                                    }
                                ) +
                                    "." +
                                    FileUtil.getExtension(outputFile.name)
                            val fileRepo = injector.provideFileRepository()
                            val mediaRepo = injector.provideMediaRepository()

                            // The temp file is only a staging copy; it is deleted once insertMedia
                            // returns, whether or not an item came back.
                            val tempFile = fileRepo.createTempFile(filename)
                            FileCopier.copyFile(outputFile, tempFile)
                            val item = mediaRepo.insertMedia(tempFile)
                            tempFile.delete()

                            if (item == null) {
                                runOnUiThread {
                                    showError(R.string.error_unknown)
                                    fmodSaveSoundThread?.interrupt()
                                    fmodSaveSoundThread = null
                                }
                            } else {
                                // onMediaExported opens the detail screen and finishes this
                                // activity.
                                runOnUiThread { onMediaExported(item) }
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                            runOnUiThread {
                                showError(
                                    ErrorParser.parseException(e, this@SoundEffectActivity),
                                )
                                onSoundSaveFailed()
                                fmodSaveSoundThread?.interrupt()
                                fmodSaveSoundThread = null
                            }
                        }
                        // Runs after success and failure alike, so the loading view and saving
                        // flag are always reset and the thread reference is cleared.
                        runOnUiThread {
                            hideLoading()
                            saving.value = false

                            fmodSaveSoundThread?.interrupt()
                            fmodSaveSoundThread = null
                        }
                    }
                }

                // Resets the saving state and shows the error parsed from the exception, then
                // drops the thread reference.
                override fun onSoundSaveFailed(e: Exception) {
                    if (isFinishing) {
                        return
                    }

                    hideLoading()
                    saving.value = false
                    if (e == null) {
                        showError(R.string.error_unknown)
                    } else {
                        showError(
                            ErrorParser.parseException(e, this@SoundEffectActivity),
                        )
                    }

                    fmodSaveSoundThread?.interrupt()
                    fmodSaveSoundThread = null
                }

                // Passes the task index, task count and the progress within the current task to
                // the loading view.
                override fun onSoundSaveProgress(
                    task: Int,
                    totalTask: Int,
                    progress: Float,
                    max: Float,
                ) {
                    if (isFinishing) {
                        return
                    }

                    loadingViewHolder?.updateProgress(
                        getString(R.string.progress_dialog_saving),
                        task,
                        totalTask,
                        progress,
                        max,
                    )
                }
            }
        fmodSaveSoundThread?.start()
    }

    /**
     * Seeking while paused also resumes, so the new position starts playing at once.
     */
    open fun seekToPosition(position: Int) {
        syncCall {
            if (fmodPlayer
                    .isSoundPaused(
                        this.javaClass
                            .simpleName + ": seekToPosition isSoundPaused",
                    )
            ) {
                resumePlayer()
            }
            fmodPlayer.setSoundPosition(
                position,
                this.javaClass.simpleName + ": seekToPosition",
            )
        }
    }

    /**
     * Replaces the whole background list instead of merging with it, then restarts background
     * playback with the new list and resumes both sounds.
     */
    override fun setBackgroundSounds(sounds: List<File>) {
        val currentSound = sounds.map { it.absolutePath }.toMutableList()
        viewModel.backgroundSound.postValue(ArrayList(currentSound))

        fmodExecutor.submit {
            fmodPlayer.stopBackgroundSound(
                this.javaClass.simpleName + ": setBackgroundSounds",
            )
            fmodPlayer.playBackgroundSound(
                currentSound.toTypedArray(),
                this.javaClass.simpleName + ": setBackgroundSounds",
            )
            runOnUiThread { syncCall { resumePlayer() } }
        }
    }

    companion object {
        const val TAG = "SoundEffectActivity"
    }

    /**
     * Reads fall back to the default when the view model has no value; writes update the view
     * model and the player at once.
     */
    override var backgroundVolume: Float
        get() = viewModel.backgroundVolume.value ?: EffectManager.DEFAULT_BACKGROUND_VOLUME
        set(value) {
            viewModel.backgroundVolume.postValue(value)
            fmodPlayer
                .setBackgroundVolume(value, this.javaClass.simpleName + ": setBackgroundVolume")
        }

    /**
     * The view model value is what saveSound later passes into the export options.
     */
    override fun setMediaVolume(volume: Float) {
        viewModel.mediaVolume.postValue(volume)
        fmodPlayer.setMediaVolume(volume, this.javaClass.simpleName + ": setMediaVolume")
    }

    /**
     * Picks the video or audio detail screen from the item's URI and passes the item with autoPlay
     * off, then finishes so back does not return to the editor.
     */
    fun onMediaExported(mediaItem: MediaItem) {
        if (isFinishing) {
            return
        }

        fmodSaveSoundThread?.interrupt()
        fmodSaveSoundThread = null
        hideLoading()

        val intent =
            if (FileUtils.isVideoUri(
                    this,
                    mediaItem.uri,
                )
            ) {
                Intent(this, VideoDetailActivity::class.java)
            } else {
                Intent(this, AudioDetailActivity::class.java)
            }
        intent.putExtra("record", mediaItem)
        intent.putExtra("autoPlay", false)
        PhUtils.showInterstitialAdOnNextActivity(this)
        startActivity(intent)
        finish()
    }

    /**
     * While saving, back asks before discarding, and only confirming cancels the export. Otherwise
     * back first returns the pager to its first page, and only from there leaves the screen.
     */
    override fun handleBackPress() {
        FirebaseUtils.logMessage("SoundEffectActivity handleBackPress")
        if (saving.value!!) {
            AndroidUtils.showDialogYesNo(
                this,
                R.drawable.ic_round_warning_24,
                getString(R.string.dialog_title_discard_changes),
                getString(R.string.dialog_message_discard_changes),
            ) { cancelSaving() }
        } else if ((effectPager?.currentItem ?: 0) != 0) {
            effectPager?.setCurrentItem(0, true)
        } else {
            super.handleBackPress()
        }
    }

    /**
     * Builds "<effect name or custom label> - <input name after FileUtil.removeFileExtension>".
     * For example, no effect and input "/x/clip.m4a" gives the custom label, " - ", then the
     * result for "clip.m4a". It returns an empty string when there is no input or any step throws.
     */
    fun generateSavedName(): String {
        if (inputMediaFile == null) {
            return ""
        }

        try {
            return (selectedEffect?.name ?: getString(R.string.effect_name_custom)) +
                " - " +
                FileUtil.removeFileExtension(
                    File(inputMediaFile!!).name,
                )
        } catch (e: Exception) {
            return ""
        }
    }
}
