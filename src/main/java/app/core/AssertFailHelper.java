/*
 * Provides a formatted assertion failure, a list-size rule and a listener event that invokes no
 * listener method.
 */
package app.core;

import com.yandex.div.internal.Assert;
import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

import util.ListenerRegistry;

public final class AssertFailHelper implements ListenerRegistry.Event, ListValidator {
    /**
     * The message is prefix, then the number, then suffix. For example, fail(42, "size=", " too
     * big") fails with "size=42 too big".
     */
    public static void fail(long value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        Assert.fail(builder.toString());
    }

    @Override
    public final void invoke(Object value) {
        ((PlayerListener) value).getClass();
    }

    @Override
    public final boolean isValid(List list) {
        // Lists of size 0 or 1 are rejected. Size 2 and above pass.
        return list.size() >= 2;
    }
}
