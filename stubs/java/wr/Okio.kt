// Stand-in for Okio's buffering calls under the names BitmapDecodeTask uses (a renamed copy, not served), on Okio; only the members it calls.
package wr

import java.io.InputStream
import okio.BufferedSource
import okio.Source
import okio.buffer

/** Reads ahead of source without consuming it. */
class c0_2(source: BufferedSource) : Source by source.peek()

object e0_2 { @JvmStatic fun a(source: BufferedSource): InputStream = source.inputStream() }

object y_2 { @JvmStatic fun b(source: Source): BufferedSource = source.buffer() }
