/*
 * Provides a two-number text formatter plus an inclusive zero-to-one Double check and a listener
 * event.
 */
package app.core;

import com.yandex.div.internal.parser.ValueValidator;

import util.ListenerRegistry;

public final class StringAppender implements ListenerRegistry.Event, ValueValidator {
    /**
     * Appends prefix, first, separator and second in that order. Example: append(3, 4, "size=",
     * "x", sb) adds "size=3x4".
     */
    public static void append(int first, int second, String prefix, String separator, StringBuilder stringBuilder) {
        stringBuilder.append(prefix);
        stringBuilder.append(first);
        stringBuilder.append(separator);
        stringBuilder.append(second);
    }

    @Override
    public final void invoke(Object value) {
        ((PlayerListener) value).getClass();
    }

    @Override
    public final boolean isValid(Object value) {
        double doubleValue = (Double) value;
        // Both bounds are inclusive. NaN fails, and a non-Double throws ClassCastException.
        return doubleValue >= 0.0d && doubleValue <= 1.0d;
    }
}
