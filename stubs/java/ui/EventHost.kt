// Stand-in for an unknown library's screen-event host (obfuscated, published under no such name), which
// PremiumAction's last kind reaches; plain: only the members called.
package ui

import kotlinx.coroutines.channels.SendChannel

interface EventHost {
    val eventChannel: SendChannel<UiEvent>?
}

sealed interface UiEvent {
    data object Signal : UiEvent
}
