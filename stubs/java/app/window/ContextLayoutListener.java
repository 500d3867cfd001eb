// Stand-in for a Jetpack WindowManager internal under an invented name (not served under it); only the members called (MulticastConsumer).
package app.window;

import a9.LayoutConsumer;
import android.content.Context;
import androidx.window.extensions.core.util.function.Consumer;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

public final class ContextLayoutListener implements Consumer<Object> {
    public final ReentrantLock lock = new ReentrantLock();
    public final LinkedHashSet<LayoutConsumer> listeners = new LinkedHashSet<>();

    public ContextLayoutListener(Context context) {
    }

    @Override
    public void accept(Object info) {
    }

    public void add(LayoutConsumer listener) {
        lock.lock();
        try {
            listeners.add(listener);
        } finally {
            lock.unlock();
        }
    }
}
