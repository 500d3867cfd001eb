/*
 * Provides a prefix-number-suffix appender, a bundle creator and a listener event.
 */
package app.core;

import android.os.Bundle;

import util.ListenerRegistry;
import yads.v01;
import yads.wq_2;
import yads.xq_2;

public final class StringBuilderHelper implements ListenerRegistry.Event, wq_2 {
    /**
     * Writes into the given builder and returns nothing. Example: append(sb, "t=", 15L, "ms") adds
     * "t=15ms".
     */
    public static void append(StringBuilder stringBuilder, String prefix, long value, String suffix) {
        stringBuilder.append(prefix);
        stringBuilder.append(value);
        stringBuilder.append(suffix);
    }

    @Override
    public final xq_2 fromBundle(Bundle bundle) {
        return v01.b(bundle);
    }

    @Override
    public final void invoke(Object value) {
        ((PlayerListener) value).getClass();
    }
}
