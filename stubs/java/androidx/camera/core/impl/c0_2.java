// Stand-in for an R8 string-concat outline of the shrunk app (not served); only the member called.
package androidx.camera.core.impl;

public final class c0_2 {
    public static String c(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }
}
