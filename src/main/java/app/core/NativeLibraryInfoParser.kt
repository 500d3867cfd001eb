/*
 * Decodes one JSON object into a BuildIdMapping of architecture, library name and build ID. It
 * also supplies a dynamic tab-height calculator, a Double range check and a failure logger. parse
 * is the main path: it reads the object's fields in any order, skips names it does not know and
 * builds the mapping only once all three fields are present. The other methods are independent of
 * parse and of each other.
 */
package app.core

import android.util.JsonReader
import android.view.ViewGroup
import com.google.android.gms.tasks.OnFailureListener
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import crash.BuildIdMapping
import util.ListenerRegistry
import json.JsonDecoder
import logging.Logger
import text.StringConcat
import java.io.IOException

class NativeLibraryInfoParser : ListenerRegistry.Event<PlayerListener>,
    ValueValidator<Double>, OnFailureListener,
    HeightCalculatorFactory, JsonDecoder.ObjectParser {
    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any {
        // All three start null, so after the loop a null marks a field the object never contained.
        var buildId: String? = null
        var name: String? = null
        var arch: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Fields may arrive in any order, and a repeated name overwrites the earlier value. An
            // unrecognised name has its value skipped, so the reader stays positioned on the next
            // name.
            when (reader.nextName()) {
                "arch" -> arch = reader.nextString()
                    ?: throw NullPointerException("Null arch")
                "libraryName" -> name = reader.nextString()
                    ?: throw NullPointerException("Null libraryName")

                "buildId" -> buildId = reader.nextString()
                    ?: throw NullPointerException("Null buildId")

                else -> reader.skipValue()
            }
        }
        // Consumes the closing brace, so a caller reading an enclosing array or object continues
        // from the right token.
        reader.endObject()
        // Every absent field is listed, not only the first, each with a leading space in the order
        // arch, libraryName, buildId. An object holding only arch yields the list " libraryName
        // buildId".
        return if (arch == null || name == null || buildId == null) {
            val sb = StringBuilder()
            if (arch == null) {
                sb.append(" arch")
            }
            if (name == null) {
                sb.append(" libraryName")
            }
            if (buildId == null) {
                sb.append(" buildId")
            }
            throw IllegalStateException(StringConcat.concat("Missing required properties:", sb))
        } else {
            BuildIdMapping(arch, name, buildId)
        }
    }

    override fun getCardHeightCalculator(
        group: ViewGroup,
        measureTabHeight: HeightCalculatorFactory.MeasureTabHeightFn,
        getTabCount: HeightCalculatorFactory.GetTabCountFn
    ): ViewPagerFixedSizeLayout.HeightCalculator {
        // A new calculator is built for the given group on every call; nothing is cached here.
        return DynamicCardHeightCalculator(
            group,
            measureTabHeight,
            getTabCount
        )
    }

    override fun invoke(listener: PlayerListener) {
    }

    /**
     * Both ends are inclusive, so 0.0 and 1.0 pass, while NaN fails because it lies in no range.
     */
    override fun isValid(value: Double) = value in 0.0..1.0

    override fun onFailure(e: Exception) {
        val logger = Logger.root
        logger.tag("PremiumHelper")
        logger.error(e)
    }
}
