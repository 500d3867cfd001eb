/*
 * Gathers a Long validator whose rule depends on a mode, a bundle creator that delegates to the
 * track selector's override creator, and static argument and string helpers. The mode given at
 * construction is the only state, and it affects validation alone. The secondary constructor
 * discards all its arguments and fixes the mode at 0.
 */
package app.core

import android.os.Bundle
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.Log
import com.yandex.div.evaluable.Evaluable
import com.yandex.div.internal.parser.ValueValidator
import util.ListenerRegistry

class LongRangeValidator(val mode: Int) : ListenerRegistry.Event<PlayerListener>, ValueValidator<Long>,
    Bundleable.Creator<Bundleable> {

    constructor(eventTime: PlayerListener.WindowEventTime, label: String, first: Long, second: Long) : this(0)

    override fun fromBundle(bundle: Bundle): Bundleable {
        return DefaultTrackSelector.SelectionOverride.CREATOR.fromBundle(bundle)
    }

    override fun invoke(listener: PlayerListener) {
    }

    /**
     * Mode 1 accepts any non-negative value. Every other mode accepts 1 through 100 inclusive, so
     * 0 passes in mode 1 but fails in the default mode, and 101 fails there too.
     */
    override fun isValid(value: Long) = when (mode) {
        1 -> value >= 0L
        else -> value > 0L && value <= 100L
    }

    companion object {
        @JvmStatic
        fun argumentAt(evaluable: Evaluable, evaluableName: String, args: List<*>, argsName: String, index: Int): Any? {
            // Only args and index affect the result; an index outside args throws
            // IndexOutOfBoundsException.
            return args[index]
        }

        @JvmStatic
        fun concat(first: String, second: String): String {
            return StringBuilder(first).append(second).toString()
        }

        @JvmStatic
        fun logWarning(value: Int, message: String, tag: String) {
            // The value follows the message with no separator, so message "x=" and value 5 log
            // "x=5".
            Log.w(tag, StringBuilder(message).append(value).toString())
        }
    }
}
