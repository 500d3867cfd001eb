// Stand-in for Firebase's component types under their obfuscated names (compiled into the app): the
// factory (ComponentFactory), a qualified type (Qualified) and the container (ComponentContainer).
package ld

fun interface d_2 { fun b(container: w_2): Any }
class v_2
interface w_2
