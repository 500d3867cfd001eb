/*
 * Common base type that lets the background sound list mix headers, groups and sound rows.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background.model

open class ListItem
