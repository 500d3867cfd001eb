// Stand-in for an obfuscated Media3 class, its Format (Media3 is not used here; type only).
package androidx.media3.common;

public final class a_2 {
}
