/*
 * List row that wraps one BackgroundSound and a favorite flag, compared by value, so two rows with
 * the same sound and flag are equal.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background.model

import com.lanleria.voice.changer.component.media.audio.editing.effect.model.BackgroundSound

open class BackgroundSoundItem(val sound: BackgroundSound, val favorite: Boolean = false) :
    ListItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Compares runtime classes, so an instance of a subclass never equals a plain
        // BackgroundSoundItem with the same fields.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as BackgroundSoundItem
        if (sound != other.sound) {
            return false
        }
        return favorite == other.favorite
    }

    override fun hashCode(): Int {
        return favorite.hashCode() + sound.hashCode() * 31
    }
}
