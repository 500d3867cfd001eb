/*
 * Callbacks the sound adapter uses to add, remove, preview or download a background sound, plus a
 * volume property and a volume change callback that the adapter does not call.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background

import com.lanleria.voice.changer.component.media.audio.editing.effect.model.BackgroundSound

interface BackgroundSoundDelegate {

    fun onAddBackgroundSoundClicked(sound: BackgroundSound)

    fun onRemoveBackgroundSoundClicked(backgroundSound: BackgroundSound)

    fun onPreviewClicked(sound: BackgroundSound)

    fun download(sound: BackgroundSound, position: Int)

    fun onBackgroundVolumeChanged(value: Float)

    val backgroundVolume: Float

}
