/*
 * The same retrying compare-and-set as the listener and value helpers, applied to a future's
 * waiter field; false means the field no longer holds the expected waiter.
 */
package util.concurrent;

import sun.misc.Unsafe;

public final class WaiterCas {
    public static boolean compareAndSet(Unsafe unsafe, FutureBase future, long offset, FutureBase.Waiter waiter, FutureBase.Waiter newValue) {
        do {
            if (unsafe.compareAndSwapObject(future, offset, waiter, newValue)) {
                return true;
            }
        } while (unsafe.getObject(future, offset) == waiter);
        return false;
    }
}
