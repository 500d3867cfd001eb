/*
 * Keeps the displayed video item in LiveData so the activity can observe and replace it.
 */
package com.lanleria.voice.changer.component.media.video.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanleria.voice.changer.data.model.MediaItem

class VideoViewModel : ViewModel() {
    var media = MutableLiveData<MediaItem>()
}
