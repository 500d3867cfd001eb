/*
 * Models a collapsible group of background sounds as one list row, with value equality over all
 * five properties.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background.model

import com.lanleria.voice.changer.component.media.audio.editing.effect.model.BackgroundSound

class BackgroundSoundGroup(
    val category: String,
    val groupName: String,
    var sounds: List<BackgroundSound>,
    val favoriteCategory: Boolean = false,
    var expanded: Boolean = false
) : ListItem() {

    /**
     * Checks the exact class first, then compares every property in declaration order. The mutable
     * sounds and expanded take part, so expanding a group makes it unequal to its earlier state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != BackgroundSoundGroup::class.java) {
            return false
        }
        other as BackgroundSoundGroup
        if (category != other.category) {
            return false
        }
        if (groupName != other.groupName) {
            return false
        }
        if (sounds != other.sounds) {
            return false
        }
        if (favoriteCategory != other.favoriteCategory) {
            return false
        }
        return if (expanded != other.expanded) {
            false
        } else {
            true
        }
    }

    /**
     * Uses the same 31-multiplier scheme as a data class. For example, if every field hash is 0
     * except category = 1, the result is 31^4 = 923521. Toggling expanded changes the result.
     */
    override fun hashCode(): Int {
        return expanded.hashCode() + (favoriteCategory.hashCode() + (sounds.hashCode() + (groupName.hashCode() + category.hashCode() * 31) * 31) * 31) * 31
    }
}
