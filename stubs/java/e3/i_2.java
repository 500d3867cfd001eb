// Stand-in for an obfuscated copy of Guava's Ints (compiled into the app): compare.
package e3;

public final class i_2 {
    public static int b(int a, int b) {
        return Integer.compare(a, b);
    }
}
