/*
 * Bundles a mode-dependent validator, a converter that wraps a Source in a SourceWrapper, and
 * static helpers for picking an argument and building log text. Only the mode is held as state;
 * the secondary constructor fixes it at 0. The mode changes only how isValid reads and judges its
 * value.
 */
package app.core

import com.applovin.impl.sdk.SdkLogger
import com.yandex.div.evaluable.Evaluable
import com.yandex.div.internal.parser.ValueValidator
import util.ListenerRegistry
import lists.ListElements
import yads.Converter
import yads.Source
import yads.SourceWrapper

class PositiveValidator(val mode: Int) : ListenerRegistry.Event<PlayerListener>, ValueValidator<Any>, Converter {

    constructor(eventTime: PlayerListener.WindowEventTime, value: Int) : this(0)

    override fun apply(input: Any?): Any = SourceWrapper(input as Source)

    override fun invoke(listener: PlayerListener) {
    }

    // Mode 1 checks doubles, every other mode checks longs
    override fun isValid(value: Any): Boolean = when (mode) {
        // Mode 1 rejects 0.0, while the long branch accepts 0. A value of the wrong boxed type
        // throws ClassCastException, for example a Long passed in mode 1.
        1 -> (value as Double) > 0.0
        else -> (value as Long) >= 0L
    }

    companion object {
        @JvmStatic
        fun selectArgument(
            evaluable: Evaluable,
            evaluableName: String,
            args: List<*>,
            argsName: String,
            values: List<*>
        ): Any? {
            // Only values reaches the selection; the evaluable, the names and args do not affect
            // the result.
            return ListElements.select(values)
        }

        @JvmStatic
        fun appendNumber(value: Int, label: String, builder: StringBuilder): String {
            // The caller's builder is mutated, so calls accumulate. An empty builder given 5 and
            // "n=" returns "n=5", and the same call repeated returns "n=5n=5".
            builder.append(label)
            builder.append(value)
            return builder.toString()
        }

        @JvmStatic
        fun appendAndLog(builder: StringBuilder, text: String, logger: SdkLogger, tag: String) {
            // The text stays appended to the caller's builder after the log call.
            builder.append(text)
            logger.log(tag, builder.toString())
        }
    }
}
