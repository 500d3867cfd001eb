// Stand-in for a Guava piece under an invented name (not served under it); only the members called (Strings.lenientFormat).
package format;

public final class StringFormat {
    public static String format(String template, Object... args) {
        return String.format(template, args);
    }
}
