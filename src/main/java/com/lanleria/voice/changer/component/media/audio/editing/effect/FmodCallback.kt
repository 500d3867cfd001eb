package com.lanleria.voice.changer.component.media.audio.editing.effect

interface FmodCallback {
    fun fmodOnSoundLoaded(code: Int)
    fun fmodOnSoundLoadError(code: Int)
    fun fmodOnSoundPrepare(code: Int)
    fun onFmodSaveSoundProgress(
        progress: Float,
        max: Float,
    )

    fun fmodPlaySoundStarted(playbackId: Int, durationMillis: Int)
    fun fmodPlaySoundUpdated(positionMillis: Int)
    fun onFmodPlaySoundStopped(playbackId: Int)

    /**
     * These three have empty default bodies, so implementers, DefaultFmodCallback included, need
     * not override them.
     */
    fun onFmodError(code: Int) {}
    fun onFmodLivePlaybackError(errorCode: Int) {}
    fun onFmodLivePlaybackStarted(code: Int) {}
}
