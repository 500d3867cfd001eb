/*
 * Callback that view holders invoke when a user changes one effect component, with an optional
 * list.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.custom

import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectComponent

interface OnEffectComponentValueChanged {
    fun onValueChanged(component: EffectComponent, allComponents: List<EffectComponent>?)
}
