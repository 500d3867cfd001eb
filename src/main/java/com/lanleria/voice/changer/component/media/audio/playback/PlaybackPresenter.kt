/*
 * Connects one playback view to the player, holds the active media item and passes player events
 * on to the view. bindView stores the view, creates one player callback the first time, registers
 * it with the player and shows the panel again if the player is already playing or paused.
 * unbindView removes that callback and clears the view. setActiveRecord has to run before
 * startPlayback, which plays, pauses or resumes the active item's uri, and both calls do nothing
 * while the recorder is recording.
 */
package com.lanleria.voice.changer.component.media.audio.playback

import com.lanleria.voice.changer.component.media.audio.playback.audio.player.PlayerContractNew
import com.lanleria.voice.changer.component.media.audio.recording.service.AppRecorder
import com.lanleria.voice.changer.component.media.listing.MediaListContract
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.data.repository.FileRepository
import com.lanleria.voice.changer.data.repository.MediaRepository
import com.lanleria.voice.changer.exception.AppException
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.AndroidUtils
import com.lanleria.voice.changer.utils.BackgroundQueue
import format.DurationFormatter
import timber.log.Timber

class PlaybackPresenter(
    private val mediaRepository: MediaRepository,
    private val fileRepository: FileRepository,
    private val audioPlayer: PlayerContractNew.Player?,
    private var appRecorder: AppRecorder?,
    private val loadingTasks: BackgroundQueue
) : IPlaybackPresenter {

    private var view: IPlaybackView? = null

    private var activeRecord: MediaItem? = null
    private var playerCallback: PlayerContractNew.PlayerCallback? = null
    /**
     * When false, onPlayProgress drops progress events; only disablePlaybackProgressListener and
     * enablePlaybackProgressListener change it.
     */
    private var listenPlaybackProgress = true

    override fun bindView(view: IPlaybackView) {
        this.view = view

        if (playerCallback == null) {
            // The callback object is built only once and kept in playerCallback, so each later
            // bindView registers that same instance again.
            playerCallback = object : PlayerContractNew.PlayerCallback {
                override fun onStartPlay() {
                    if (view != null) {
                        view.startPlaybackService()

                        view.showPlayStart()
                    }
                }

                override fun onPlayProgress(mills: Long) {
                    if (view != null && listenPlaybackProgress) {
                        val record = activeRecord

                        // The positive-duration check prevents a division by zero for items whose
                        // duration is unknown or 0.
                        if (record != null && record.durationMillis > 0) {
                            // The position is scaled to thousandths of the duration: for example,
                            // 1500 ms into a 6000 ms item gives 1000 * 1500 / 6000 = 250.
                            val perMille = (1000L * mills / record.durationMillis).toInt()

                            view.onPlayProgress(mills, perMille)
                        }
                    }
                }

                override fun onPausePlay() {
                    view?.showPlayPause()
                }

                override fun onStopPlay() {
                    view?.showPlayStop()
                }

                override fun onError(throwable: AppException) {
                    Timber.e(throwable)

                    view?.showError(ErrorParser.parseException(throwable))
                }

                override fun onSeek(mills: Long) {
                }
            }
        }

        // This registration is paired with removePlayerCallback in unbindView; both lines assume a
        // non-null audioPlayer.
        audioPlayer!!.addPlayerCallback(playerCallback!!)

        // This brings the panel and button state back for a view that binds while audio is already
        // playing or paused, because no start or pause event will arrive to do it.
        if (audioPlayer!!.isPlaying) {
            if (view != null) {
                view.showPlayerPanel()

                view.showPlayStart()
            }
        } else if (audioPlayer!!.isPaused) {
            if (view != null) {
                view.showPlayerPanel()

                view.showPlayPause()
            }
        }
    }

    override fun disablePlaybackProgressListener() {
        listenPlaybackProgress = false
    }

    override fun enablePlaybackProgressListener() {
        listenPlaybackProgress = true
    }

    override fun getActiveRecord(): MediaItem? {
        return activeRecord
    }

    /**
     * When no item is active, this returns -1 as the id.
     */
    override fun getActiveRecordId(): Long {
        return if (activeRecord != null) {
            activeRecord!!.id
        } else
            -1L
    }

    override fun getRecordName(): String {
        return if (activeRecord != null) {
            activeRecord!!.name
        } else
            "Record"
    }

    override fun onResumeView() {
    }

    override fun pausePlayback() {
        audioPlayer!!.pause()
    }

    override fun seekPlayback(mills: Long) {
        audioPlayer!!.seek(mills)
    }

    override fun setActiveRecord(record: MediaItem?, callback: MediaListContract.Callback) {
        // A null record, or an active recording, leaves the current item unchanged and never calls
        // callback.
        if (record != null && !appRecorder!!.isRecording) {
            activeRecord = record

            // The view is updated on the UI thread, and callback.onSuccess is called only if a
            // view is bound at the moment the block runs.
            AndroidUtils.runOnUiThread {
                if (view != null) {
                    view!!.showDuration(
                        DurationFormatter.formatDuration(
                            record.durationMillis
                        )
                    )

                    view!!.showRecordName(record.name)

                    callback.onSuccess()

                    view!!.showPlayerPanel()
                }
            }
        }
    }

    override fun startPlayback() {
        if (!appRecorder!!.isRecording) {
            val record = activeRecord
            val recordUri = record?.uri

            if (recordUri != null) {
                // The method acts as a toggle: a playing item is paused, a paused one is resumed,
                // and otherwise playback starts from the uri.
                if (audioPlayer!!.isPlaying) {
                    audioPlayer!!.pause()
                } else if (audioPlayer!!.isPaused) {
                    audioPlayer!!.unpause()
                } else {
                    audioPlayer!!.play(recordUri)
                }
            }
        }
    }

    override fun stopPlayback() {
        // stop is called only when the player is playing or paused.
        if (audioPlayer!!.isPlaying || audioPlayer!!.isPaused) {
            audioPlayer!!.stop()
        }
    }

    override fun unbindView() {
        // Because of the view check, a second unbindView call without a new bind does not try to
        // remove the callback again.
        if (view != null) {
            audioPlayer!!.removePlayerCallback(playerCallback!!)

            view = null
        }
    }

}
