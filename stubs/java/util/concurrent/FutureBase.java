// Stand-in for Guava's AbstractFuture (TrustedFuture) under an invented name (not served under it):
// a working future with only the members util/concurrent calls. The value field holds null (unset),
// a SetFuture (waiting on another future), a Failure, a Cancellation, NULL or the value itself.
package util.concurrent;

import internal.FailedFuture;
import java.lang.reflect.Field;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import sun.misc.Unsafe;

/**
 * Holds a future's outcome in one value field that is set once by compare-and-swap, and runs its
 * listeners in the order they were added. Unlike Guava's AbstractFuture, this stub has no
 * interruptTask or afterDone hooks, so cancelling with interruption interrupts nothing.
 */
public abstract class FutureBase<V> extends FailedFuture implements ListenableFuture<V> {
    static final Object NULL = new Object();
    public static final Helper helper = new Helper();

    public volatile Object value;
    volatile Listener listeners;

    public static final class Listener {
        static final Listener TOMBSTONE = new Listener(null, null);
        final Runnable task;
        final Executor executor;
        Listener next;

        Listener(Runnable task, Executor executor) {
            this.task = task;
            this.executor = executor;
        }
    }

    public static final class Waiter {
    }

    public abstract static class Core<V> extends FutureBase<V> {
    }

    public static final class Failure {
        public static final Failure FALLBACK = new Failure(new Throwable("Failure occurred while trying to finish a future."));
        public final Throwable exception;

        public Failure(Throwable exception) {
            if (exception == null) {
                throw new NullPointerException();
            }
            this.exception = exception;
        }
    }

    public static final class Cancellation {
        public final boolean mayInterrupt;

        Cancellation(boolean mayInterrupt) {
            this.mayInterrupt = mayInterrupt;
        }
    }

    public static final class SetFuture<V> implements Runnable {
        final FutureBase<V> owner;
        final ListenableFuture<? extends V> future;

        public SetFuture(FutureBase<V> owner, ListenableFuture<? extends V> future) {
            this.owner = owner;
            this.future = future;
        }

        @Override
        public void run() {
            if (owner.value == this && helper.casValue(owner, this, getDoneValue(future))) {
                cleanup(owner, false);
            }
        }
    }

    /** The CAS helper, through util/concurrent's Unsafe retry loops. */
    public static final class Helper {
        static final Unsafe UNSAFE;
        static final long VALUE;
        static final long LISTENERS;

        static {
            try {
                Field field = Unsafe.class.getDeclaredField("theUnsafe");
                field.setAccessible(true);
                UNSAFE = (Unsafe) field.get(null);
                VALUE = UNSAFE.objectFieldOffset(FutureBase.class.getDeclaredField("value"));
                LISTENERS = UNSAFE.objectFieldOffset(FutureBase.class.getDeclaredField("listeners"));
            } catch (ReflectiveOperationException e) {
                throw new ExceptionInInitializerError(e);
            }
        }

        public boolean casValue(FutureBase future, Object expected, Object newValue) {
            return ObjectCas.compareAndSet(UNSAFE, future, VALUE, expected, newValue);
        }

        boolean casListeners(FutureBase future, Listener expected, Listener newValue) {
            return ListenerCas.compareAndSet(UNSAFE, future, LISTENERS, expected, newValue);
        }
    }

    /** The outcome of a done future, in the form the value field holds. */
    public static Object getDoneValue(ListenableFuture<?> future) {
        if (future instanceof FutureBase) {
            Object v = ((FutureBase<?>) future).value;
            return v instanceof Cancellation && ((Cancellation) v).mayInterrupt ? new Cancellation(false) : v;
        }
        try {
            Object v = Futures.getUninterruptibly(future);
            return v == null ? NULL : v;
        } catch (ExecutionException e) {
            return new Failure(e.getCause());
        } catch (CancellationException e) {
            return new Cancellation(false);
        } catch (Throwable t) {
            return new Failure(t);
        }
    }

    /** Runs the listeners once the value is final and wakes the waiting threads. */
    public static void cleanup(FutureBase<?> future, boolean mayInterrupt) {
        Listener head;
        do {
            head = future.listeners;
        } while (!helper.casListeners(future, head, Listener.TOMBSTONE));
        synchronized (future) {
            future.notifyAll();
        }
        Listener reversed = null;
        for (Listener l = head; l != null; l = l.next) {
            Listener copy = new Listener(l.task, l.executor);
            copy.next = reversed;
            reversed = copy;
        }
        for (Listener l = reversed; l != null; l = l.next) {
            // If a listener or its executor throws, the remaining listeners do not run, unlike
            // Guava, which catches and logs each RuntimeException and goes on.
            l.executor.execute(l.task);
        }
    }

    @Override
    public void addListener(Runnable task, Executor executor) {
        Listener head = listeners;
        while (head != Listener.TOMBSTONE) {
            Listener node = new Listener(task, executor);
            node.next = head;
            if (helper.casListeners(this, head, node)) {
                return;
            }
            head = listeners;
        }
        executor.execute(task);
    }

    @Override
    public boolean isDone() {
        Object v = value;
        return v != null && !(v instanceof SetFuture);
    }

    @Override
    public boolean isCancelled() {
        return value instanceof Cancellation;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Object v = value;
        if ((v == null || v instanceof SetFuture) && helper.casValue(this, v, new Cancellation(mayInterruptIfRunning))) {
            cleanup(this, mayInterruptIfRunning);
            if (v instanceof SetFuture) {
                ((SetFuture<?>) v).future.cancel(mayInterruptIfRunning);
            }
            return true;
        }
        return false;
    }

    @Override
    public Throwable tryGetFailure() {
        Object v = value;
        return v instanceof Failure ? ((Failure) v).exception : null;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (!isDone()) {
                wait();
            }
        }
        return report(value);
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            for (long left; !isDone(); wait(Math.max(1, left / 1000000))) {
                if ((left = end - System.nanoTime()) <= 0) {
                    throw new TimeoutException();
                }
            }
        }
        return report(value);
    }

    @SuppressWarnings("unchecked")
    private static <V> V report(Object v) throws ExecutionException {
        if (v instanceof Cancellation) {
            throw new CancellationException("Task was cancelled.");
        } else if (v instanceof Failure) {
            throw new ExecutionException(((Failure) v).exception);
        }
        return v == NULL ? null : (V) v;
    }
}
