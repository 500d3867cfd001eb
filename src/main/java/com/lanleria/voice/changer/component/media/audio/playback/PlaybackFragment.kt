/*
 * Shows a bottom-sheet player for one media item and forwards user actions to a playback
 * presenter, which reports back through the IPlaybackView methods that update the play button,
 * slider, elapsed time, duration and name. The presenter is created from the application injector
 * and bound in onStart, where the item and autoPlay flag are read from the arguments and set as
 * the active record. onStop stops playback and unbinds, and dismissal also stops playback.
 * Progress updates are turned off while the slider is dragged and turned back on at release, just
 * before a seek to the released position.
 */
package com.lanleria.voice.changer.component.media.audio.playback

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.Slider
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.VoiceChangerApplication
import com.lanleria.voice.changer.component.media.audio.playback.service.PlaybackService
import com.lanleria.voice.changer.component.media.listing.MediaListContract
import com.lanleria.voice.changer.data.model.MediaItem
import android.content.DialogInterface
import format.DurationFormatter.formatDuration

class PlaybackFragment : BottomSheetDialogFragment(), IPlaybackView {

    private var btnPlay: ImageButton? = null
    private var playProgress: Slider? = null
    private var txtDuration: TextView? = null
    private var txtName: TextView? = null
    private var txtProgress: TextView? = null

    /**
     * Created on first use, which is the bindView call in onStart; the delegate belongs to this
     * fragment instance, so each instance builds its own presenter.
     */
    private val presenter: IPlaybackPresenter by lazy {
        PlaybackPresenter(
            VoiceChangerApplication.injector.provideMediaRepository(),
            VoiceChangerApplication.injector.provideFileRepository(),
            VoiceChangerApplication.injector.provideAudioPlayer(),
            VoiceChangerApplication.injector.provideAppRecorder(),
            VoiceChangerApplication.injector.provideLoadingTasksQueue()
        )
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun showMessage(resId: Int) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
    }

    override fun showError(resId: Int) {
        Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()
    }

    override fun showError(message: String?) {
        // A null message is dropped and no toast is shown.
        message ?: return
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("SetTextI18n")
    override fun showDuration(duration: String) {
        // Showing a new duration also resets the elapsed label to zero.
        txtProgress?.text = "00:00"
        txtDuration?.text = duration
    }

    override fun showPlayerPanel() {

    }

    override fun showRecordName(name: String) {
        txtName?.text = name
    }

    private fun hidePanel() {

    }

    private fun setWindowParams() {
        // Gives the sheet a transparent, full-screen window; the safe calls make this a no-op when
        // no dialog or window exists.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun showPlayStart() {
        btnPlay?.setImageResource(R.drawable.ic_round_pause_24)
    }

    override fun showPlayPause() {
        btnPlay?.setImageResource(R.drawable.ic_round_play_arrow_24)
    }

    override fun showPlayStop() {
        btnPlay?.setImageResource(R.drawable.ic_round_play_arrow_24)
        // Unlike pause, stop also moves the slider back to the start.
        playProgress?.value = 0f
    }

    override fun startPlaybackService() {
        try {
            // A failure, for example requireContext throwing once the fragment is detached, is
            // caught and not reported.
            PlaybackService.startServiceForeground(requireContext(), presenter.getRecordName())
        } catch (e: Exception) {
        }
    }

    override fun onPlayProgress(mills: Long, perMille: Int) {
        playProgress?.let {
            val progress = perMille.toFloat()
            // With valueTo 1000, a perMille of 1200 puts the thumb at 1000, while the label still
            // shows the full elapsed time.
            it.value = if (progress > it.valueTo) it.valueTo else progress
        }

        txtProgress?.text = formatDuration(mills)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.PlaybackDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playback, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops playback as soon as the sheet is dismissed, separately from the stop done in
        // onStop.
        presenter.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumeView()
        // A TextView needs to be selected for marquee scrolling to run.
        txtName?.isSelected = true
    }

    override fun onStart() {
        super.onStart()
        setWindowParams()
        // Binding comes first, so the presenter already holds this view when setActiveRecord runs.
        presenter.bindView(this)

        arguments?.let {
            // onStart runs again each time the sheet becomes visible, so the record is set again
            // and, with autoPlay, playback is stopped and started anew; a missing flag counts as
            // true, matching newInstance.
            val autoPlay = it.getBoolean("autoPlay", true)
            val record = it.getParcelable<MediaItem>("record")

            presenter.setActiveRecord(record, object : MediaListContract.Callback {

                override fun onSuccess() {
                    if (autoPlay) {
                        presenter.stopPlayback()
                        startPlayback()
                    }
                }

                override fun onError(e: Exception) {}
            })
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops while the view is still bound, then releases it; onStart binds again.
        stopPlayback()
        presenter.unbindView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as? ViewGroup)?.parent?.let {
            if (it is View) {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        view.setBackgroundColor(Color.TRANSPARENT)

        btnPlay = findViewById(R.id.btn_play)
        btnPlay?.setOnClickListener {
            startPlayback()
        }

        playProgress = findViewById(R.id.play_progress)
        txtProgress = findViewById(R.id.txt_progress)
        txtDuration = findViewById(R.id.txt_duration)
        txtName = findViewById(R.id.txt_name)

        playProgress?.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            @SuppressLint("RestrictedApi")
            override fun onStartTrackingTouch(slider: Slider) {
                // onPlayProgress writes the slider value, so updates are paused while the user
                // holds the thumb.
                presenter.disablePlaybackProgressListener()
            }

            @SuppressLint("RestrictedApi")
            override fun onStopTrackingTouch(slider: Slider) {
                presenter.enablePlaybackProgressListener()

                // Read after progress updates are switched back on; a record with no duration
                // makes the release a no-op apart from that.
                val perMille = slider.value
                presenter.getActiveRecord()?.let { record ->
                    val duration = record.durationMillis
                    if (duration > 0) {
                        // Maps the slider value to a time. For example, 60000 ms × 250 / 1000 gives
                        // a seek to 15000 ms. Records with a duration of zero or less are not
                        // sought.
                        val time = (duration * perMille * 1.0f / slider.valueTo).toLong()
                        presenter.seekPlayback(time)
                    }
                }
            }
        })
    }

    /**
     * requireView throws if called before onCreateView has returned a view or after the view is
     * destroyed.
     */
    fun <T : View> findViewById(viewId: Int): T? {
        return requireView().findViewById<T>(viewId)
    }

    /**
     * Both callers in this class ignore the result, which is always true.
     */
    private fun startPlayback(): Boolean {
        presenter.startPlayback()
        return true
    }

    private fun stopPlayback() {
        presenter.stopPlayback()
        hidePanel()
    }

    companion object {
        private const val TAG = "PlaybackFragment"

        /**
         * Both values go into the arguments that onStart reads on every start.
         */
        fun newInstance(record: MediaItem, autoPlay: Boolean = true): PlaybackFragment {
            return PlaybackFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("record", record)
                    putBoolean("autoPlay", autoPlay)
                }
            }
        }
    }
}
