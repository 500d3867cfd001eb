package com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils

/** Re-encoding a trimmed video as mpeg4; left at these values, the size and bit rate follow the source. */
class CompressOption(val frameRate: Int = 30, val bitRate: String = "0k", val width: Int = 0, val height: Int = 0)
