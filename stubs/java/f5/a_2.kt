// Stand-in for androidx ExifInterface under the name BitmapDecodeTask uses (a renamed copy, not served); only the members it calls.
package f5

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

class a_2(input: InputStream) : ExifInterface(input) {
    fun c(defaultValue: Int, tag: String): Int = getAttributeInt(tag, defaultValue)

    /** Read only to load the class. */
    companion object { @JvmField val o = Unit }
}
