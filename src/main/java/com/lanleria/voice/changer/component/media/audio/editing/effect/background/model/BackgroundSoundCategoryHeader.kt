/*
 * Row type that carries only a category title for the background sound list.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background.model

class BackgroundSoundCategoryHeader(val name: String) : ListItem()
