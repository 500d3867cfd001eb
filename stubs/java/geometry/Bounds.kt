// Stand-ins for Compose ui-geometry under invented names (not served under them): Rect, and the
// packed Size and Offset helpers (x or width in the high 32 bits, y or height in the low, float bits).
package geometry

typealias Bounds = androidx.compose.ui.geometry.Rect

object Sizes {
    fun center(size: Long): Long =
        (Float.fromBits((size shr 32).toInt()) / 2).toRawBits().toLong() shl 32 or
            ((Float.fromBits(size.toInt()) / 2).toRawBits().toLong() and 0xffffffffL)
}

object SaturatedMath {
    fun offsetsEqual(a: Long, b: Long) = a == b

    fun offsetToString(offset: Long) = "Offset(${Float.fromBits((offset shr 32).toInt())}, ${Float.fromBits(offset.toInt())})"
}
