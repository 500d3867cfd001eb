/*
 * Holds the sound-effect screen's state in LiveData so that it outlives the activity: the chosen
 * effect, the media, both volumes, the background sound list and the repeat mode.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect
import com.lanleria.voice.changer.component.media.video.editing.effect.model.Video

class SoundEffectActivityViewModel : ViewModel() {
    val selectedEffect = MutableLiveData<SoundEffect?>(null)
    val media = MutableLiveData<Video?>(null)
    val mediaVolume = MutableLiveData(EffectManager.DEFAULT_VOLUME)
    val backgroundSound = MutableLiveData<ArrayList<String>?>(null)
    val backgroundVolume = MutableLiveData(EffectManager.DEFAULT_BACKGROUND_VOLUME)
    /**
     * Starts at true; the toggle in setupControls negates it with !!, so it must not be set to
     * null.
     */
    val repeat = MutableLiveData(true)
}
