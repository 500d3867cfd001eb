// Stand-in for Coil 3's image-decoding internals under the names BitmapDecodeTask uses (not served); only the members it calls.
package ka

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import w9.h_2.b_2

class Options(@JvmField val a: Context, @JvmField val b: Any?, @JvmField val c: la.f_2, @JvmField val d: la.c_2)

object h_2 {
    @JvmField val b = b_2(Bitmap.Config.ARGB_8888)
    @JvmField val c = b_2<ColorSpace>(null)
    @JvmField val d = b_2(true)
    @JvmField val g = b_2(false)
}

object g_2 { @JvmField val b = b_2<Any>(null) }
