// Stand-in for Yandex Mobile Ads internals (obfuscated, not served) that the app's merged runnables
// (live/, transform/) call in their other branches; plain: they do nothing.
package yads

class zc0
object fd0 { @JvmStatic fun a(z: zc0?) {} }
class vk2 { companion object { @JvmStatic fun a(v: vk2?) {}; @JvmStatic fun b(v: vk2?) {} } }
class vg_2
object wg_2 { @JvmStatic fun a(v: vg_2?) {} }
class l4_2
class vw2
interface ek2 { fun b(v: vw2?) }
class v02 { companion object { @JvmStatic fun a(v: v02?, l: l4_2?) {}; @JvmStatic fun a(v: v02?, list: List<*>?) {} } }
