/*
 * Encodes a session event into UTF-8 bytes for transport and logs its type at debug level. It also
 * offers a Double check for 0 through 1 and a list check requiring at least one element.
 */
package app.core

import android.util.Log
import app.session.SessionEvent
import app.session.SessionEvents
import com.google.android.datatransport.Transformer
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import util.ListenerRegistry

class SessionEventTransformer : ListenerRegistry.Event<PlayerListener>, Transformer<SessionEvent, ByteArray>,
    ValueValidator<Double>, ListValidator<Any> {

    override fun apply(input: SessionEvent): ByteArray {
        // Encoding runs before the log call, so an encoder failure throws without logging
        // anything.
        val dataEvent = SessionEvents.encoder.encode(input)
        Log.d("FirebaseSessions", "Session Event Type: ${input.eventType.name}")
        return dataEvent.toByteArray(Charsets.UTF_8)
    }

    override fun invoke(listener: PlayerListener) {
    }

    override fun isValid(value: Double) = value in 0.0..1.0

    /**
     * An empty list fails; a single element of any kind is enough.
     */
    override fun isValid(list: List<Any>) = list.size >= 1
}
