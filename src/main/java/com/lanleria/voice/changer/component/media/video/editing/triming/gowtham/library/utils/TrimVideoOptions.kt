package com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library.utils

/** How the selection is bounded: free, a fixed length, a least length, or a least and a most length. */
enum class TrimType { DEFAULT, FIXED_DURATION, MIN_DURATION, MIN_MAX_DURATION }

/** The trimmer's options, passed to it as JSON; durations in seconds, 0 meaning the whole video. */
class TrimVideoOptions {
    var trimType = TrimType.DEFAULT
    var hideSeekBar = false
    var accurateCut = false
    var local: String? = null
    var compressOption: CompressOption? = null
    var showFileLocationAlert = false
    var fixedDuration = 0L
    var minDuration = 0L
    var minToMax = LongArray(2)
}
