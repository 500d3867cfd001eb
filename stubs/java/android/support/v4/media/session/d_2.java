// Stand-in for an R8 string-concat outline of the shrunk app (not served); only the member called.
package android.support.v4.media.session;

public final class d_2 {
    public static String b(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }
}
