/*
 * Exposes a scheduler that posts work to the main looper. It is built once during class
 * initialization and read from a nested holder class, whose own initialization creates the
 * Handler.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

public final class AndroidSchedulers {

    public static final HandlerScheduler mainThread;

    static {
        HandlerScheduler mainScheduler = null;
        try {
            mainScheduler = MainSchedulerHolder.mainScheduler;
            // A null from the holder becomes a NullPointerException. The catch rethrows it as is
            // because it is a RuntimeException, other checked throwables are wrapped, and Errors
            // pass through unchanged.
            if (mainScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            if (!(th instanceof Error)) {
                throw th instanceof RuntimeException ? (RuntimeException) th : new RuntimeException(th);
            }
            throw ((Error) th);
        }
        mainThread = mainScheduler;
    }

    public static final class MainSchedulerHolder {
        /**
         * Set when the holder class initializes, which happens when AndroidSchedulers first reads
         * it, so the main-looper Handler is created at that point.
         */
        public static final HandlerScheduler mainScheduler;
        static {
            mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
        }
    }
}
