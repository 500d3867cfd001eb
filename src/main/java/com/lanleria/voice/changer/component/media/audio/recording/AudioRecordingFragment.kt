/*
 * Fragment that acts as the view for a recording presenter. It sends record and stop taps to the
 * presenter and draws the recording states the presenter pushes back. Views are looked up in
 * onViewCreated, where the presenter and file repository are also taken from the application
 * injector. The presenter is bound in onStart and unbound in onStop. A LiveData flag tracks
 * whether recording is active and hides the video-record button while it is true. Media-picker
 * buttons hand off to the host activity only when that activity implements MediaPickerDelegate;
 * otherwise their taps do nothing.
 */
package com.lanleria.voice.changer.component.media.audio.recording

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEffectActivity
import com.lanleria.voice.changer.component.media.audio.playback.service.PlaybackService
import com.lanleria.voice.changer.component.media.audio.recording.service.RecordingService
import com.lanleria.voice.changer.component.view.RecordingWaveformView
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.data.model.RecordInfo
import com.lanleria.voice.changer.data.repository.FileRepository
import com.lanleria.voice.changer.exception.CantCreateFileException
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.IntArrayList
import format.DurationFormatter
import java.io.File

class AudioRecordingFragment : Fragment(), View.OnClickListener, MainContract.View {

    companion object {
        private const val TAG = "AudioRecordingFragment"
    }

    /**
     * Set in onViewCreated and first used in onStart; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: MainContract.UserActionsListener

    private lateinit var fileRepository: FileRepository

    private lateinit var progressBar: ProgressBar

    private lateinit var btnRecordAudio: ImageView

    private lateinit var btnRecordingStop: View

    /**
     * Nullable and reached only through safe calls, so if the layout lacks this id its click and
     * visibility updates are skipped.
     */
    private var btnRecordVideo: View? = null

    private lateinit var txtProgress: TextView

    /**
     * Starts false, turns true in showRecordingStart and false only in showRecordingStop, so it
     * stays true while recording is paused.
     */
    private val recording = MutableLiveData(false)

    private var txtRecordInfo: TextView? = null

    private lateinit var recordingWaveformView: RecordingWaveformView

    private var containerOpenMedia: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_audio_recording, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        containerOpenMedia = view.findViewById(R.id.container_open_media)
        // Hidden at first, hidden again by start and pause, and shown only by showRecordingStop.
        containerOpenMedia?.isVisible = false

        view.findViewById<View>(R.id.btn_open_audio).setOnClickListener {
            (activity as? MediaPickerDelegate)?.openAudio()
        }

        view.findViewById<View>(R.id.btn_open_video).setOnClickListener {
            (activity as? MediaPickerDelegate)?.openVideo()
        }

        view.findViewById<View>(R.id.btn_open_file).setOnClickListener {
            (activity as? MediaPickerDelegate)?.openFileChooser()
        }

        btnRecordVideo = view.findViewById(R.id.btn_record_video)
        btnRecordVideo?.setOnClickListener {
            (activity as? MediaPickerDelegate)?.openVideoRecorder()
        }

        // Tied to viewLifecycleOwner so the observer goes away with the view; isInvisible keeps
        // the button's layout space, unlike isGone.
        recording.observe(viewLifecycleOwner) { recording ->
            btnRecordVideo?.isInvisible = recording
        }

        recordingWaveformView = view.findViewById(R.id.recording_view)
        recordingWaveformView.setShowTimeline(true)

        txtProgress = view.findViewById(R.id.txt_progress)
        txtRecordInfo = view.findViewById(R.id.txt_record_info)
        btnRecordAudio = view.findViewById(R.id.btn_record)
        btnRecordingStop = view.findViewById(R.id.btn_record_stop)
        progressBar = view.findViewById(R.id.progress)

        txtProgress.text = DurationFormatter.formatDuration(0)
        // The stop button stays invisible and disabled until a recording starts or is paused.
        btnRecordingStop.isInvisible = true
        btnRecordingStop.isEnabled = false

        btnRecordAudio.setOnClickListener(this)
        btnRecordingStop.setOnClickListener(this)

        // Taken from the injector each time the view is created; whether this is a new instance
        // depends on the injector.
        presenter = VoiceChangerApplication.injector.provideMainPresenter2()

        fileRepository = VoiceChangerApplication.injector.provideFileRepository()
    }

    override fun onStart() {
        super.onStart()

        presenter.bindView(this)

        // Only on Android Q and above is the presenter told to store in the private directory, and
        // this happens before the recorder is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            presenter.storeInPrivateDir(context)
        }
        presenter.setAudioRecorder(VoiceChangerApplication.injector.provideAudioRecorder())

        // Called last, once the view is bound, storage is chosen and the recorder is set.
        presenter.loadActiveRecord()
    }

    override fun onStop() {
        super.onStop()

        presenter.unbindView()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_record -> {
                val activity = activity
                // If the host is not a BaseActivity, the tap is ignored.
                if (activity is BaseActivity) {
                    activity.checkRecordAudioPermission {
                        // Runs only after permission is granted. The presenter checks free space,
                        // then toggles pause or resume, or starts the recording service.
                        presenter.pauseUnpauseRecording(context)
                    }
                }
            }
            // Stop goes straight to the presenter without the permission check used for recording.
            R.id.btn_record_stop -> presenter.stopRecording(false)
        }
    }

    override fun showInformation(info: String?) {
        // Posted to the UI thread; if the fragment has no activity, the text is dropped.
        activity?.runOnUiThread {
            txtRecordInfo?.text = info
        }
    }

    override fun showImportStart() {
    }
    override fun hideImportProgress() {
    }

    override fun showName(name: String?) {
    }

    override fun showProgress() {
        progressBar.isVisible = true
    }

    override fun hideProgress() {
        progressBar.isVisible = false
    }

    override fun waveFormToStart() {
    }

    override fun showMessage(@StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
    }

    override fun showError(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun showError(resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
    }

    override fun showOptionsMenu() {
        // no-op
    }

    override fun hideOptionsMenu() {
        // no-op
    }

    override fun showPlayPause() {
        // no-op
    }

    override fun showPlayStart(animate: Boolean) {
        // Recording is blocked while playback runs; showPlayStop turns it back on and resets the
        // counter to zero.
        btnRecordAudio.isEnabled = false
    }

    override fun showPlayStop() {
        btnRecordAudio.isEnabled = true
        txtProgress.text = DurationFormatter.formatDuration(0)
    }

    override fun showWaveForm(waveForm: IntArray, duration: Long, playbackMills: Long) {
    }

    /**
     * Start is the only state besides stop that changes the recording flag.
     */
    override fun showRecordingStart() {
        recording.value = true

        btnRecordAudio.setImageResource(R.drawable.ic_round_pause_48)
        btnRecordingStop.isVisible = true
        btnRecordingStop.isEnabled = true
        recordingWaveformView.isVisible = true
        containerOpenMedia?.isGone = true
    }

    override fun showRecordingProgress(progress: String?) {
        txtProgress.text = progress
    }

    override fun showRecordingPause() {
        // Pause repeats the waveform and media-container changes that start makes, so the screen
        // looks the same even when pause is the first state shown.
        btnRecordAudio.setImageResource(R.drawable.ic_round_play_arrow_48)
        btnRecordingStop.isVisible = true
        btnRecordingStop.isEnabled = true
        recordingWaveformView.isVisible = true
        containerOpenMedia?.isGone = true
    }

    override fun showRecordingResume() {
        // Resume only swaps the icon and the stop button and leaves the waveform and container as
        // pause left them.
        btnRecordAudio.setImageResource(R.drawable.ic_round_pause_48)
        btnRecordingStop.isVisible = true
        btnRecordingStop.isEnabled = true
    }

    /**
     * Puts the layout back to its onViewCreated state; the waveform is cleared with reset and set
     * to gone, not just invisible.
     */
    override fun showRecordingStop() {
        recording.value = false

        btnRecordAudio.setImageResource(R.drawable.ic_round_keyboard_voice_48)
        btnRecordingStop.isInvisible = true
        btnRecordingStop.isEnabled = false
        recordingWaveformView.isGone = true
        recordingWaveformView.reset()
        txtProgress.text = DurationFormatter.formatDuration(0)
        containerOpenMedia?.isVisible = true
    }

    override fun updateRecordingView(data: IntArrayList?, durationMills: Long) {
        // Null data leaves the waveform as it is.
        data?.let {
            recordingWaveformView.setRecordingData(data, durationMills)
        }
    }

    override fun showRecordInfo(info: RecordInfo?) {
    }

    override fun startRecordingService() {
        // If the fragment is detached, no service is started.
        val context = context ?: return

        try {
            // If the record file can't be created, CantCreateFileException leads to an error toast
            // and no service is started.
            val filePath = fileRepository.provideRecordFile().absolutePath

            val intent = Intent(context, RecordingService::class.java).apply {
                // The service receives a start action plus the absolute path of the file to record
                // into.
                action = RecordingService.ACTION_START_RECORDING_SERVICE
                putExtra(RecordingService.EXTRAS_KEY_RECORD_PATH, filePath)
            }
            context.startService(intent)
        } catch (e: CantCreateFileException) {
            showError(ErrorParser.parseException(e, context))
        }
    }

    override fun startPlaybackService(name: String?) {
        try {
            // Any exception from starting the foreground service is caught and dropped, so the
            // presenter is not told of it.
            PlaybackService.startServiceForeground(context, name)
        } catch (e: Exception) {
        }
    }

    override fun openFile(record: MediaItem) {
        val uri = record.uri

        AndroidUtils.openAudio(requireContext(), uri, record.name)
    }

    override fun shareRecord(record: MediaItem) {
        val uri = record.uri

        AndroidUtils.shareAudio(requireContext(), uri, record.name)
    }

    override fun openEditor(file: File?, rec: MediaItem?) {
        // A null file opens nothing.
        if (file == null) return

        val intent = Intent(requireContext(), SoundEffectActivity::class.java).apply {
            // The editor gets the path as an absolute string under the inputFile extra.
            putExtra("inputFile", file.absolutePath)
        }

        startActivity(intent)
    }

    /**
     * The flag applies to the whole activity window and stays until cleared by a false call; if
     * there is no activity, nothing changes.
     */
    override fun keepScreenOn(on: Boolean) {
        if (on) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onRecordingProgress(mills: Long, amp: Int) {
        // Each sample is posted to the UI thread, where it sets the counter to mills and adds amp
        // to the waveform at that time, so the counter and the waveform move together.
        activity?.runOnUiThread {
            txtProgress.text = DurationFormatter.formatDuration(mills)

            recordingWaveformView.addRecordAmp(amp, mills)
        }
    }

    override fun onPlayProgress(mills: Long, percent: Int) {
        // Sets the counter on the calling thread, with no runOnUiThread post as
        // onRecordingProgress has.
        txtProgress.text = DurationFormatter.formatDuration(mills)
    }
}
