/*
 * Actions a host implements to open file, audio and video pickers, live playback, the video
 * recorder, or the sound editor for a URI.
 */
package com.lanleria.voice.changer.component.media.audio.recording

import android.net.Uri

interface MediaPickerDelegate {
    fun openFileChooser()
    fun openAudio()
    fun openVideo()
    fun openLivePlayback()
    fun openVideoRecorder()
    fun openSoundEditor(uri: Uri)
}
