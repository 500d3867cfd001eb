// Stand-in for Coil 3's image-decoding internals under the names BitmapDecodeTask uses (not served); only the members it calls.
package la

enum class c_2 { EXACT, INEXACT }

enum class f_2 { FILL, FIT }
