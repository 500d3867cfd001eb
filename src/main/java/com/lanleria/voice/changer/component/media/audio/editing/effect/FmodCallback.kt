/*
 * Declares listener events for loading a sound, save progress, playback start, position updates
 * and stop, plus error reports.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

interface FmodCallback {
    fun fmodOnSoundLoaded(soundDuration: Int)
    fun fmodOnSoundLoadError(errorCode: Int)
    fun fmodOnSoundPrepare(soundDuration: Int)
    fun onFmodSaveSoundProgress(
        progress: Float,
        max: Float,
    )

    fun fmodPlaySoundStarted(playbackId: Int, durationMillis: Int)
    fun fmodPlaySoundUpdated(positionMillis: Int)
    fun onFmodPlaySoundStopped(playbackId: Int)

    /**
     * These three methods have empty default bodies, so implementers, including
     * DefaultFmodCallback, need not override them.
     */
    fun onFmodError(errorCode: Int) {}
    fun onFmodLivePlaybackError(errorCode: Int) {}
    fun onFmodLivePlaybackStarted(code: Int) {}
}
