/*
 * Appends a value and then a suffix, and returns the builder's whole text.
 */
package text;

public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
