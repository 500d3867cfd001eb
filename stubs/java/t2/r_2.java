// Stand-in for Compose ui's invalidateDraw under an obfuscated name (internal in Compose); plain.
package t2;

public final class r_2 {
    public static void a(Object node) {
    }
}
