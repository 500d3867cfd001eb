// Stand-in for Coil 3's image-decoding internals under the names BitmapDecodeTask uses (not served); only the members it calls.
package w9

import android.graphics.drawable.Drawable

object h_2 { class b_2<T>(@JvmField val a: T?) }

object i_2 {
    /** The key's default: the options carry no extras here. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> b(options: ka.Options, key: h_2.b_2<T>): T = key.a as T
}

object r_2 { @JvmStatic fun b(drawable: Drawable): Any = drawable }
