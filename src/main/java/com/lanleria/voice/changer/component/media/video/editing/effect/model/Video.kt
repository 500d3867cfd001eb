package com.lanleria.voice.changer.component.media.video.editing.effect.model

import java.io.File

class Video(originalFile: File, videoTrack: File, audioTrack: File) {
    val originalFile: File
    val videoTrack: File
    val audioTrack: File

    init {
        this.originalFile = originalFile
        this.videoTrack = videoTrack
        this.audioTrack = audioTrack
    }

    /**
     * originalFile is left out of the string; only the two track files are shown.
     */
    override fun toString(): String {
        return "Video(videoTrack=$videoTrack, audioTrack=$audioTrack)"
    }
}
