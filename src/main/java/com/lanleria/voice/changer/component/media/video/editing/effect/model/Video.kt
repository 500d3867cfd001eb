/*
 * Holds a source video file with its separate video-track and audio-track files; toString omits
 * the source.
 */
package com.lanleria.voice.changer.component.media.video.editing.effect.model

import java.io.File

class Video(val originalFile: File, val videoTrack: File, val audioTrack: File) {
    override fun toString(): String {
        return "Video(videoTrack=$videoTrack, audioTrack=$audioTrack)"
    }
}
