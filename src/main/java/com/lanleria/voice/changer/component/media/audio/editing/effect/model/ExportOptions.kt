/*
 * Bundles the settings for one media export into a single mutable, Serializable value that can be
 * passed around as one object.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.model

import com.lanleria.voice.changer.data.model.MediaType
import java.io.Serializable

/**
 * Defaults give an audio export in "wav", with volumes taken from the EffectManager constants;
 * every nullable field starts as null.
 */
data class ExportOptions(
    var recommendName: String? = null,
    var mediaType: MediaType = MediaType.AUDIO,
    var audioFormat: String = "wav",
    var audioBitRate: String? = null,
    var videoHeight: Int? = null,
    var audioEffect: SoundEffect? = null,
    var mediaVolume: Float = EffectManager.DEFAULT_VOLUME,
    var backgroundSoundPaths: ArrayList<String>? = null,
    var backgroundVolume: Float = EffectManager.DEFAULT_BACKGROUND_VOLUME,
) : Serializable
