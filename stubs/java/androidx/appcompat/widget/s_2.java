// Stand-in for an R8 string-concat outline of the shrunk app (not served); only the member called.
package androidx.appcompat.widget;

public final class s_2 {
    public static String a(int i, String prefix) {
        return prefix + i;
    }
}
