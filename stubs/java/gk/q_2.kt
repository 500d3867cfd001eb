// Stand-in for an obfuscated Kotlin function object of an unknown library, taking a Boolean.
package gk

fun interface q_2 { fun invoke(value: Boolean) }
