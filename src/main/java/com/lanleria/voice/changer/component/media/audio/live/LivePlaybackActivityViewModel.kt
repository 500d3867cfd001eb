/*
 * Holds the live screen's state as LiveData that outlives configuration changes. The activity
 * writes only selectedEffect. Both volumes start at 1, repeat starts on, and the other values
 * start as null.
 */
package com.lanleria.voice.changer.component.media.audio.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect
import com.lanleria.voice.changer.component.media.video.editing.effect.model.Video
import java.util.ArrayList

class LivePlaybackActivityViewModel: ViewModel() {
    val selectedEffect = MutableLiveData<SoundEffect>(null)
    val media = MutableLiveData<Video>(null)
    val mediaVolume = MutableLiveData<Float>(1f)
    val backgroundSound = MutableLiveData<ArrayList<String>>(null)
    val backgroundVolume = MutableLiveData<Float>(1f)
    val repeat = MutableLiveData<Boolean>(true)
}
