// Stand-in for Yandex Mobile Ads internals (its ExoPlayer/Guava copies, dialogs, analytics), under the
// obfuscated names the app/player and camera fragments call; only those members. Not served here.
package yads

import android.content.DialogInterface
import android.graphics.Bitmap
import android.media.MediaDrm
import android.view.View
import android.view.ViewGroup

/**
 * Declares types with no state and members that do nothing or return fixed results: every
 * two-argument function that returns an Int gives 0, every Boolean member with a body gives false,
 * and the lookups give null or an empty list.
 */
interface s31 { fun a(bitmap: Bitmap?) }
class t31
class w31 { companion object { @JvmStatic fun a(t: t31?, w: w31?, bitmap: Bitmap?) {} } }
class mo_2
class s63
interface zm1 { fun a(request: mo_2?, response: s63?) }
class ry { fun a(target: Any?, request: mo_2?, response: s63?) {} }
class in1 { fun a(request: mo_2?, response: s63?) {} }
class n90 : Function0<Any?> { override fun invoke(): Any? = null }
object o90 {
    @JvmStatic fun a(callback: Function0<*>?, dialog: DialogInterface?, which: Int) {}
    @JvmStatic fun a(dialog: DialogInterface?, which: Int) {}
    @JvmStatic fun b(dialog: DialogInterface?, which: Int) {}
}
class mx0
object to_2 { @JvmStatic fun a(x: mx0?, y: mx0?): Int = 0 }
class bc1 : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = null }
object q90 { @JvmStatic fun a(callback: Function1<Any?, *>?, view: View?) {} }
class rk1 : Exception()
interface ok1 { @Throws(rk1::class) fun getDecoderInfos(mimeType: String?, secure: Boolean, tunneled: Boolean): List<*>? }
object wk1 { @JvmStatic fun a(mimeType: String?, secure: Boolean, tunneled: Boolean): List<*> = emptyList<Any>() }
interface y43 { fun get(): Any? }
object oe0 { @JvmStatic fun a(): Any? = null }
object ot1 { @JvmStatic fun a(command: Runnable?) {} }
object id_2 { @JvmStatic fun a(dialog: DialogInterface?) {} }
class cl_2 { fun b(name: String?) {}; fun d(e: Exception?) {} }
class n7_2
class tk2 { companion object { @JvmStatic fun a(n: n7_2?, t: tk2?) {} } }
open class ln0
class ad0 : ln0()
class wx0 { fun a(session: ln0?, drm: MediaDrm?, sessionId: ByteArray?, event: Int, extra: Int, data: ByteArray?) {} }
class l12
interface k22 { fun a(listener: l12?): Boolean }
interface mf1 { fun invoke(listener: Any?) }
class ny1 { companion object { @JvmStatic fun a(n: ny1?, listener: l12?): Boolean = false } }
class me2
object wn0 { @JvmStatic fun a(list: List<*>?, listener: me2?) {} }
class zr_2
object bf1 { @JvmStatic fun a(x: zr_2?, y: zr_2?): Int = 0 }
interface og2 { fun apply(obj: Any?): Boolean }
object rd0 {
    @JvmStatic fun a(entry: Map.Entry<*, *>?): Boolean = false
    @JvmStatic fun a(s: String?): Boolean = false
}
class a13
object b13 {
    @JvmStatic fun a(x: a13?, y: a13?): Int = 0
    @JvmStatic fun b(x: a13?, y: a13?): Int = 0
}
class ye_2
class hm1
class cw1
object dw1 { @JvmStatic fun a(c: cw1?, s: String?) {} }
interface up2 { fun a(obj: Any?) }
interface ph3
class uh3 { fun a(display: android.view.Display?) {} }
class af_2
object kb0 {
    @JvmStatic fun a(p: ye_2?, flag: Boolean, index: Int, l: af_2?) {}
    @JvmStatic fun a(p: ye_2?, index: Int, flag: Boolean, l: af_2?) {}
    @JvmStatic fun a(p: ye_2?, index: Int, time: Long, l: af_2?) {}
    @JvmStatic fun a(p: ye_2?, position: Long, index: Int, l: af_2?) {}
    @JvmStatic fun b(p: ye_2?, flag: Boolean, index: Int, l: af_2?) {}
    @JvmStatic fun b(p: ye_2?, v: be2?, l: af_2?) {}
    @JvmStatic fun b(p: ye_2?, h: hm1?, l: af_2?) {}
    @JvmStatic fun d(p: ye_2?, l: af_2?) {}
}
class cj3 {
    fun a(position: Long, index: Int) {}
    fun b(index: Int, position: Long) {}
    fun a(surface: Any?, position: Long) {}
    fun a(e: Exception?) {}
    fun b(message: String?) {}
}
object if0 {
    @JvmStatic fun a(x: Int?, y: Int?): Int = 0
    @JvmStatic fun b(x: Int?, y: Int?): Int = 0
}
class gj0
object jj0 { @JvmStatic fun a(x: gj0?, y: gj0?): Int = 0 }
object ef0 { @JvmStatic fun a(x: List<*>?, y: List<*>?): Int = 0 }
object qd0 {
    @JvmStatic fun a(entry: Map.Entry<*, *>?): Boolean = false
    @JvmStatic fun a(s: String?): Boolean = false
}
open class sf1
class zd0 : sf1()
object rn0 { @JvmStatic fun a(source: sf1?): Any? = null }
class hf0 {
    companion object {
        @JvmStatic fun b(x: hf0?, y: hf0?): Int = 0
        @JvmStatic fun a(x: List<*>?, y: List<*>?): Int = 0
    }
}
class jt { companion object { @JvmStatic fun a(x: jt?, y: jt?): Int = 0 } }
class ne2
object zn0 { @JvmStatic fun a(index: Int, old: ne2?, new: ne2?, listener: me2?) {} }
class qu1 : Function0<Any?> { override fun invoke(): Any? = null }
class ru1 : Function0<Any?> { override fun invoke(): Any? = null }
object lr0 { @JvmStatic fun a(time: Long, first: Function0<*>?, second: Function0<*>?) {} }
class uo_2
object vo_2 { @JvmStatic fun a(x: uo_2?, y: uo_2?): Int = 0 }
object nk3 { @JvmStatic fun a(parent: ViewGroup?, child: View?) {} }
class AdCandidate
object AdCandidates { @JvmStatic fun compare(x: AdCandidate?, y: AdCandidate?): Int = 0 }
class LoadResult
interface ResultConsumer { fun onResult(result: LoadResult?) }
class g9_2
class ts_2 { companion object { @JvmStatic fun a(t: ts_2?, g: g9_2?) {} } }
class dr2 { companion object { @JvmStatic fun a(d: dr2?, activity: android.app.Activity?) {} } }
class rb_2 { companion object { @JvmStatic fun a(r: rb_2?, view: View?) {} } }
interface kz { fun e() }
class km_2
object qv2 { @JvmStatic fun a(k: km_2?) {} }
