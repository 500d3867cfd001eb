/*
 * Holds the item shown by AudioDetailActivity so it survives configuration changes.
 */
package com.lanleria.voice.changer.component.media.audio.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanleria.voice.changer.data.model.MediaItem

class AudioDetailViewModel : ViewModel() {

    var record = MutableLiveData<MediaItem>()

}
