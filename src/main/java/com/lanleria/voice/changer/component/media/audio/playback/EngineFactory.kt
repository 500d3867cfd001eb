/*
 * A zero-argument function object that picks what to build from its mode: mode 0 returns the
 * injector's settings mapper, and any other mode returns a new NetworkClient over a fresh
 * HttpClient.
 */
package com.lanleria.voice.changer.component.media.audio.playback

import com.lanleria.voice.changer.VoiceChangerApplication
import io.ktor.client.HttpClient
import network.NetworkClient

class EngineFactory(val mode: Int) : () -> Any {
    override operator fun invoke(): Any {
        when (mode) {
            0 -> {
                // AudioViewFragment's settingsMapper.
                return VoiceChangerApplication.injector.provideSettingsMapper()
            }
            else -> {
                return NetworkClient(HttpClient())
            }
        }
    }
}
