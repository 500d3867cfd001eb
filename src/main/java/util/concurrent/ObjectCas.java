/*
 * Compare-and-set for a future's value field that retries while the field still equals expected
 * and returns false once it holds anything else.
 */
package util.concurrent;

import sun.misc.Unsafe;

public final class ObjectCas {
    public static boolean compareAndSet(Unsafe unsafe, FutureBase future, long offset, Object expected, Object newValue) {
        do {
            if (unsafe.compareAndSwapObject(future, offset, expected, newValue)) {
                return true;
            }
        } while (unsafe.getObject(future, offset) == expected);
        return false;
    }
}
