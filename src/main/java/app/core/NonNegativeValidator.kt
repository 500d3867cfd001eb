/*
 * Combines a Long non-negativity check, a mapper that builds an ad from AdData, and two static
 * string helpers. The mode is set at construction, and the secondary constructor discards its
 * arguments and fixes it at 0. Both branches of the check give the same result for every value.
 */
package app.core

import com.applovin.impl.AdData
import com.applovin.impl.sdk.ad.AdBuilder
import com.yandex.div.internal.parser.ValueValidator
import util.ListenerRegistry
import functions.Mapper
import playback.PlayerUpdate

class NonNegativeValidator(val mode: Int) : ListenerRegistry.Event<PlayerListener>, ValueValidator<Long>, Mapper {

    constructor(eventTime: PlayerListener.WindowEventTime, update: PlayerUpdate) : this(0)

    override fun apply(input: Any?): Any? {
        // Input must be AdData; any other type throws ClassCastException, and null throws as well.
        return AdBuilder.build(input as AdData)
    }

    override fun invoke(listener: PlayerListener) {
    }

    override fun isValid(value: Long) = when (mode) {
        1 -> {
            value >= 0L
        }

        else -> {
            value >= 0L
        }
    }

    companion object {
        @JvmStatic
        fun substringToLastIndex(sequence: CharSequence, text: String, start: Int, checkName: String): String {
            // The end index is sequence's last index, exclusive, so text "abc" with sequence "abc"
            // and start 0 gives "ab". An empty sequence makes the end -1, which throws.
            return text.substring(start, sequence.lastIndex)
        }

        @JvmStatic
        fun builderOf(first: String, second: String, third: String): StringBuilder {
            return StringBuilder(first).append(second).append(third)
        }
    }
}
