/*
 * Shares one extension listener per Context among its consumers. The listener is attached to the
 * component when a context gets its first consumer and detached when the last one leaves. Both
 * maps change only under the registry lock.
 */
package app.window;

import a9.LayoutConsumer;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutComponent;

import d8.CallbackExecutor;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public class WindowLayoutRegistry extends ExtensionLayoutBackend {
    public final ReentrantLock lock;
    public final LinkedHashMap<Context, ContextLayoutListener> contextWindowLayouts;
    /**
     * Holds one context per consumer, so registering the same consumer under a second context
     * overwrites the first entry, and unregister then finds only the latest.
     */
    public final LinkedHashMap<LayoutConsumer, Context> callbackContexts;

    public WindowLayoutRegistry(WindowLayoutComponent component, z8.ConsumerAdapter consumerAdapter) {
        super(component, consumerAdapter);
        this.lock = new ReentrantLock();
        this.contextWindowLayouts = new LinkedHashMap<>();
        this.callbackContexts = new LinkedHashMap<>();
    }

    @Override
    public final void register(Context context, CallbackExecutor executor, LayoutConsumer callback) {
        lock.lock();
        try {
            ContextLayoutListener listener = contextWindowLayouts.get(context);
            Unit added = null;
            if (listener != null) {
                listener.add(callback);
                callbackContexts.put(callback, context);
                added = Unit.INSTANCE;
            }
            // A listener is built, filled and attached only when the context has none, so each
            // context has at most one listener on the component at a time.
            if (added == null) {
                ContextLayoutListener newListener = new ContextLayoutListener(context);
                contextWindowLayouts.put(context, newListener);
                callbackContexts.put(callback, context);
                newListener.add(callback);
                this.component.addWindowLayoutInfoListener(context, (Consumer) newListener);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void unregister(LayoutConsumer callback) {
        lock.lock();
        try {
            Context context = callbackContexts.get(callback);
            // An unknown or already removed consumer is a no-op, so repeated unregister calls are
            // harmless.
            if (context == null) {
                return;
            }
            ContextLayoutListener listener = contextWindowLayouts.get(context);
            if (listener == null) {
                return;
            }
            ReentrantLock listenerLock = listener.lock;
            // The listener's own lock is taken inside the registry lock, which fixes the order:
            // registry first, listener second.
            listenerLock.lock();
            try {
                listener.listeners.remove(callback);
            } finally {
                listenerLock.unlock();
            }
            callbackContexts.remove(callback);
            if (listener.listeners.isEmpty()) {
                contextWindowLayouts.remove(context);
                // Detaches only once the last consumer is gone, matching the single attach in
                // register.
                this.component.removeWindowLayoutInfoListener((Consumer) listener);
            }
        } finally {
            lock.unlock();
        }
    }

}
