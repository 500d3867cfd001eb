/*
 * Contract for mapping one array of stack trace elements to another.
 */
package stacktrace;

public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement elements[]);
}
