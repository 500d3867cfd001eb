// Stand-in for an obfuscated Vungle (Liftoff) ads SDK helper (internal, not served): it runs nothing.
package com.vungle.ads.internal.util

object p_2 { @JvmStatic fun a(block: Function0<Unit>) {} }
