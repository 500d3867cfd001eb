/*
 * Editor operations shared with its parts: media and background volume, background sound files,
 * previewing a sound by path, reacting to effect changes and returning the current project.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import com.lanleria.voice.changer.component.media.audio.editing.effect.model.AudioEffectProject
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect
import java.io.File

interface SoundEditorDelegate {
    fun setMediaVolume(volume: Float)

    var backgroundVolume: Float

    fun setBackgroundSounds(sounds: List<File>)

    fun removeBackgroundSound(sounds: List<File>)

    fun playSoundPreview(name: String?, path: String)

    fun onSoundEffectChanged(effect: SoundEffect?)

    fun getCurrentProject(): AudioEffectProject
}
