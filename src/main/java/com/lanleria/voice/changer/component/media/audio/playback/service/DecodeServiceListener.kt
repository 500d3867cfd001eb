/*
 * Callbacks that signal when decoding work begins and when it finishes.
 */
package com.lanleria.voice.changer.component.media.audio.playback.service

interface DecodeServiceListener {

    fun onStartProcessing()

    fun onFinishProcessing()

}
