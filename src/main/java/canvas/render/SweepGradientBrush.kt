package canvas.render

import android.graphics.Shader
import android.graphics.SweepGradient
import androidx.compose.ui.graphics.Color
import geometry.SaturatedMath
import geometry.Sizes

internal class SweepGradientBrush(
    private val center: Long,
    private val colors: List<Color>
) : ShaderBrush() {

    override fun createShader(size: Long): Shader {
        // Both coordinates NaN marks an unspecified center, which falls back to the middle of the size;
        // an infinite coordinate takes the size's extent on that axis
        val resolvedCenter = if ((center and 0x7fffffff7fffffffL) == 9205357640488583168L) {
            Sizes.center(size)
        } else {
            // An infinite x takes the width from the high half of size, and centerY does the same for
            // y. For example, center (inf, 5) on size (100, 80) resolves to (100, 5).
            val centerX = if (Float.fromBits(((center shr 32) and 0xFFFFFFFF).toInt()) == Float.POSITIVE_INFINITY)
                Float.fromBits(((size shr 32) and 0xFFFFFFFF).toInt())
            else
                Float.fromBits(((center shr 32) and 0xFFFFFFFF).toInt())

            val centerY = if (Float.fromBits((center and 0xFFFFFFFF).toInt()) == Float.POSITIVE_INFINITY)
                Float.fromBits((size and 0xFFFFFFFF).toInt())
            else
                Float.fromBits((center and 0xFFFFFFFF).toInt())

            (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xFFFFFFFF)
        }
        Gradients.validateColorStops(colors, null)
        // The positions argument is null, so Android spreads the colors evenly around the sweep.
        return SweepGradient(
            Float.fromBits((resolvedCenter shr 32).toInt()),
            Float.fromBits((resolvedCenter and 0xFFFFFFFF).toInt()),
            Gradients.toColorArray(colors),
            null
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SweepGradientBrush) return false

        // Centers are compared through SaturatedMath.offsetsEqual, not by raw bits.
        if (!SaturatedMath.offsetsEqual(center, other.center)) return false
        if (colors != other.colors) return false

        return true
    }

    override fun hashCode(): Int {
        var result = center.hashCode()
        result = 31 * result + colors.hashCode()
        // stops are always null and hash to 0
        result = 31 * result
        return result
    }

    override fun toString(): String {
        // An unspecified center is left out of the string.
        val centerString = if ((center and 0x7fffffff7fffffffL) == 9205357640488583168L) "" else "center=${
            SaturatedMath.offsetToString(
                center
            )
        }, "
        return "SweepGradient($centerString" + "colors=$colors, " + "stops=${null})"
    }
}
