/*
 * Reuses AudioRecorder's start, pause and stop logic and overrides only configure, so the
 * channels, sample rate and bitrate passed to startRecording are ignored.
 */
package com.lanleria.voice.changer.component.media.audio.playback.audio.recorder

import android.media.MediaRecorder

/** Records 3gp: AMR narrowband, which is 8 kHz mono at 12.2 kbit/s whatever the settings say. */
class ThreeGpRecorder private constructor() : AudioRecorder() {

    override fun configure(recorder: MediaRecorder, channels: Int, sampleRate: Int, bitrate: Int) {
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        recorder.setAudioChannels(1)
        recorder.setAudioSamplingRate(8000)
        recorder.setAudioEncodingBitRate(12200)
    }

    companion object {
        /**
         * Its own lazy instance, separate from AudioRecorder's.
         */
        private val recorder by lazy { ThreeGpRecorder() }

        fun getInstance(): ThreeGpRecorder = recorder
    }
}
