/*
 * Tells video media apart from audio media.
 */
package com.lanleria.voice.changer.data.model

enum class MediaType {
    VIDEO, AUDIO
}
