/*
 * One object serves as three callbacks over a single wrapped value: each method casts wrapped to
 * the type it needs, so only the callback matching that value's runtime type runs without a
 * ClassCastException.
 */
package app.callbacks

import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.LogCallback
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import progress.ProgressListener
import progress.ProgressParser
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

class CallbackAdapter(val wrapped: Any) : Resolver<Any?>,
    BaseDivTabbedCardUi.Input,
    LogCallback {
    override fun apply(log: Log) {
        val listener = wrapped as ProgressListener
        val message = log.message
        // A message that ProgressParser maps to null is dropped without calling the listener.
        ProgressParser.parse(message)?.let { progress -> listener.onProgress(progress) }
    }

    /**
     * Hands the completer to whoever else holds the wrapped AtomicReference.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any {
        (wrapped as AtomicReference<Any?>).set(completer)
        return "startRecording"
    }

    override fun getTabs(): List<*> {
        return DivTabsBinder.a(wrapped as ArrayList<*>)
    }
}
