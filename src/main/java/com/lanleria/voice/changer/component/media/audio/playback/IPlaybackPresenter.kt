/*
 * Declares what a playback view asks of its presenter: binding and unbinding the view, choosing
 * the active record with a completion callback, reading its id and name, controlling playback and
 * seeking, and switching progress updates on and off.
 */
package com.lanleria.voice.changer.component.media.audio.playback

import com.lanleria.voice.changer.component.media.listing.MediaListContract
import com.lanleria.voice.changer.data.model.MediaItem

interface IPlaybackPresenter {

    fun bindView(view: IPlaybackView)

    fun unbindView()

    fun onResumeView()

    fun getActiveRecord(): MediaItem?

    fun setActiveRecord(record: MediaItem?, callback: MediaListContract.Callback)

    fun getActiveRecordId(): Long

    fun getRecordName(): String

    fun startPlayback()

    fun pausePlayback()

    fun stopPlayback()

    fun seekPlayback(mills: Long)

    fun enablePlaybackProgressListener()

    fun disablePlaybackProgressListener()
}
