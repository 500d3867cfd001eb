// Stand-in for an R8 string-concat outline of the shrunk app (not served); only the member called.
package app.callbacks;

public final class MessageFormatter {
    public static String buildMessage(long value, String prefix, String separator) {
        return prefix + value + separator;
    }
}
