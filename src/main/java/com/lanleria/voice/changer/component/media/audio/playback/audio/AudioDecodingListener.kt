/*
 * Receives events from one audio decoding pass: the start with duration, channel count and sample
 * rate, percent progress, finished int data, cancellation or an error, and it exposes an
 * isCanceled flag.
 */
package com.lanleria.voice.changer.component.media.audio.playback.audio

interface AudioDecodingListener {
    fun onStartProcessing(duration: Long, channelsCount: Int, sampleRate: Int)

    fun onProcessingProgress(percent: Int)

    fun onFinishProcessing(
        data: IntArray?,
        duration: Long
    )

    fun onProcessingCancel()

    fun onError(exception: Exception?)

    val isCanceled: Boolean
}
