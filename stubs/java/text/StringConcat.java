// Stand-in for a compiler-outlined string concatenation (published nowhere).
package text;

public final class StringConcat {
    public static String concat(String first, Object second) {
        return first + second;
    }
}
