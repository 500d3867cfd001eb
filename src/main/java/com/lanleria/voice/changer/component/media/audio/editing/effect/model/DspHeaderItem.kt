/*
 * An EffectComponent with zero range, zero value and id -1, plus a mutable active flag.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.model

class DspHeaderItem(
    name: String,
    var active: Boolean = false,
) : EffectComponent(name, 0f, 0f, 0f, -1)
