// Stand-in for Kotlin's kotlin.math under the name BitmapDecodeTask uses (a renamed copy, not served); only the member it calls.
package dn

import kotlin.math.roundToInt

object a_2 { @JvmStatic fun a(x: Double): Int = x.roundToInt() }
