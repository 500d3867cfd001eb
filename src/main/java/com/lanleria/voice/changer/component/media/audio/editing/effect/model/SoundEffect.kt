package com.lanleria.voice.changer.component.media.audio.editing.effect.model

import java.io.Serializable

data class SoundEffect(
    var id: Int,
    val name: String,
    val icon: Int,
    val dspComponents: ArrayList<EffectComponent> = arrayListOf(),
    val backgroundColor: Int = 0,
) : Serializable {

    val adjustableComponents get() = dspComponents.filter { it.editable }

    // Only the first component decides whether the effect counts as adjustable.
    fun hasAdjustableComponent() = dspComponents.firstOrNull()?.editable == true

    /**
     * Ids follow dspComponents order, so index i pairs with componentValues[i]; both arrays
     * are empty when there are no components.
     */
    val componentIds get() = dspComponents.map { it.id }.toIntArray()

    val componentValues get() = dspComponents.map { it.value }.toFloatArray()
}
