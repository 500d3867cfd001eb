/*
 * Gives every abstract FmodCallback method an empty body, so listeners override only the events
 * they handle.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

/**
 * Open so subclasses can extend it; the three error and live-playback methods keep the interface's
 * empty defaults.
 */
open class DefaultFmodCallback : FmodCallback {
    override fun fmodOnSoundLoaded(soundDuration: Int) = Unit
    override fun fmodOnSoundLoadError(errorCode: Int) = Unit
    override fun fmodOnSoundPrepare(soundDuration: Int) = Unit
    override fun onFmodSaveSoundProgress(
        progress: Float,
        max: Float,
    ) = Unit

    override fun fmodPlaySoundStarted(playbackId: Int, durationMillis: Int) = Unit
    override fun fmodPlaySoundUpdated(positionMillis: Int) = Unit
    override fun onFmodPlaySoundStopped(playbackId: Int) = Unit
}
