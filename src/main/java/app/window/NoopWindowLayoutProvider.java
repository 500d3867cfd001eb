/*
 * Keeps no state: register answers the consumer at once on the calling thread and ignores the
 * context and executor, and unregister does nothing.
 */
package app.window;

import a9.LayoutConsumer;
import a9.LayoutInfo;

import android.content.Context;

import d8.CallbackExecutor;

import kotlin.collections.EmptyList;

/**
 * Implementation that always provides an empty layout info.
 */
public final class NoopWindowLayoutProvider implements b9.LayoutBackend {
    @Override
    public final void register(Context context, CallbackExecutor executor, LayoutConsumer consumer) {
        consumer.accept(new LayoutInfo(EmptyList.INSTANCE));
    }

    @Override
    public final void unregister(LayoutConsumer consumer) {
    }
}
