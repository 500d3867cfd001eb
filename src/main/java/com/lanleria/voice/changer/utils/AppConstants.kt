package com.lanleria.voice.changer.utils

/** The export choices: formats (file extensions), bitrates in bps, and video heights. */
object AppConstants {
    val AUDIO_FORMATS = arrayOf("wav", "mp3", "m4a", "aac", "ogg", "flac")
    val AUDIO_BIT_RATES = arrayOf("64000", "128000", "192000", "256000", "320000")
    val VIDEO_QUALITIES = listOf(1080, 720, 480, 360)
}
