package com.lanleria.voice.changer.component.media.audio.editing.effect.model

import java.io.Serializable

/** A named row of the effect editors. */
open class CustomEffectItem(open var name: String?) : Serializable
