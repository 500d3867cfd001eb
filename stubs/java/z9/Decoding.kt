// Stand-in for Coil 3's image-decoding internals under the names BitmapDecodeTask uses (not served); only the members it calls.
package z9

import android.graphics.Paint
import java.io.FilterInputStream
import java.io.InputStream
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source

fun interface ImageSource { fun source(): BufferedSource }

fun interface ExifOrientationStrategy { fun a(mimeType: String?): Boolean }

class b_2(@JvmField val a: ImageSource, @JvmField val b: ka.Options, @JvmField val d: ExifOrientationStrategy) {
    /** Keeps the read error of the source it wraps in b. */
    class a_2(source: Source) : ForwardingSource(source) {
        @JvmField var b: Exception? = null

        override fun read(sink: Buffer, byteCount: Long): Long =
            try { super.read(sink, byteCount) } catch (e: Exception) { b = e; throw e }
    }
}

class h_2(image: Any, isSampled: Boolean)

object i_2 {
    /** The destination size, width in the high 32 bits: here the source size (no downsampling). */
    @JvmStatic fun a(width: Int, height: Int, size: Any?, scale: la.f_2, maxSize: Any?): Long =
        (width.toLong() shl 32) or height.toLong()

    object a_2 { @JvmField val `$SwitchMap$la$f_2` = intArrayOf(1, 2) }
}

class k_2(@JvmField val a: Boolean, @JvmField val b: Int) {
    companion object { @JvmField val c = k_2(false, 0) }
}

class l_2(input: InputStream) : FilterInputStream(input)

object o_2 { @JvmField val a = Paint(Paint.FILTER_BITMAP_FLAG) }
