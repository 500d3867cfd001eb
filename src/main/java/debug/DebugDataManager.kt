/*
 * Keeps the debug log as an immutable State in a StateFlow. Both log and clearAll go through
 * change, which swaps in the new state and then calls each registered listener. exportLogs shares
 * the current entries as one text.
 */
package debug

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.util.concurrent.CopyOnWriteArrayList

/** The helper's debug log: what analytics and the ads did, for the debug-mode dialog. */
class DebugDataManager {
    class Entry(val category: LogCategory, val message: String)

    class State(val logs: List<Entry>)

    val state = MutableStateFlow(State(emptyList()))
    private val listeners = CopyOnWriteArrayList<DebugDataListener>()

    /**
     * Builds a new list each time, so a collector holding an old State never sees it change. Each
     * append costs the whole log's length.
     */
    fun log(category: LogCategory, message: String) = change { State(it.logs + Entry(category, message)) }

    fun clearAll() = change { State(emptyList()) }

    /** Shares the whole log as text. */
    fun exportLogs(context: Context) {
        // One line per entry, as "ADS: message".
        val text = state.value.logs.joinToString("\n") { "${it.category}: ${it.message}" }
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }

    fun addListener(listener: DebugDataListener) = listeners.add(listener)

    fun removeListener(listener: DebugDataListener) = listeners.remove(listener)

    private fun change(block: (State) -> State) {
        // update reruns block if another thread changed the state in between, so two log calls at
        // the same moment both keep their entry.
        state.update(block)
        // Listeners run on the caller's thread after the new state is visible. The copy-on-write
        // list lets a listener remove itself during this loop.
        listeners.forEach { it.onDataChanged() }
    }
}
