/*
 * Creates the named java.util.logging Logger on first use and caches it. The volatile field and
 * the second check under the lock mean that concurrent first calls all get the same instance. Once
 * the field is set, no locking happens.
 */
package util.concurrent;

import java.util.logging.Logger;

public final class LazyLogger {
    public final String loggerName;
    public final Object lock = new Object();
    public volatile Logger logger;

    public LazyLogger(Class<?> cls) {
        this.loggerName = cls.getName();
    }

    public final Logger getLogger() {
        Logger current = this.logger;
        if (current != null) {
            return current;
        }
        synchronized (this.lock) {
            current = this.logger;
            if (current != null) {
                return current;
            }
            return this.logger = Logger.getLogger(this.loggerName);
        }
    }
}
