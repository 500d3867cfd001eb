package com.lanleria.voice.changer.component.media.audio.playback

import com.lanleria.voice.changer.component.main.Contract

interface IPlaybackView : Contract.View {

    fun showRecordName(name: String)

    fun showPlayStart()

    fun showPlayPause()

    fun showPlayStop()

    fun showDuration(duration: String)

    fun showPlayerPanel()

    fun startPlaybackService()

    /**
     * mills is the elapsed position. perMille is placed on the slider and clamped to its valueTo.
     */
    fun onPlayProgress(mills: Long, perMille: Int)
}
