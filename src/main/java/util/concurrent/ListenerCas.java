/*
 * Atomically swaps a future's listener field from the expected value to a new one. It retries only
 * while the field still holds the expected listener, so false means another thread changed it.
 */
package util.concurrent;

import sun.misc.Unsafe;

public final class ListenerCas {
    public static boolean compareAndSet(Unsafe unsafe, FutureBase future, long offset, FutureBase.Listener listener, FutureBase.Listener newValue) {
        do {
            if (unsafe.compareAndSwapObject(future, offset, listener, newValue)) {
                return true;
            }
        } while (unsafe.getObject(future, offset) == listener);
        return false;
    }
}
