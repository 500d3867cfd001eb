/*
 * Helpers for completed futures. getUninterruptibly reads the result of a future that is already
 * done, and CallbackListener is a Runnable that routes that result to a FutureCallback. The
 * listener must run only after the future completes. Otherwise getUninterruptibly throws
 * IllegalStateException, and the listener passes it to onFailure.
 */
package util.concurrent;

import base.AbstractEncoder;

import format.StringFormat;

import internal.FailedFuture;

import text.ToStringHelper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class Futures extends AbstractEncoder {

    public static final class CallbackListener<V> implements Runnable {
        public final FutureCallback<? super V> callback;
        public final Future<V> future;

        public CallbackListener(ListenableFuture future, FutureCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        public final void run() {
            // Fast path: a FailedFuture that reports a failure is delivered to onFailure without
            // calling get. A null from tryGetFailure falls through to the normal read.
            if (future instanceof FailedFuture) {
                Throwable failure = ((FailedFuture) future).tryGetFailure();
                if (failure != null) {
                    callback.onFailure(failure);
                    return;
                }
            }
            V value;
            try {
                value = Futures.getUninterruptibly(future);
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (Throwable th) {
                callback.onFailure(th);
                return;
            }
            callback.onSuccess(value);
        }

        public final String toString() {
            ToStringHelper.Builder builder = new ToStringHelper.Builder(CallbackListener.class.getSimpleName());
            ToStringHelper.Builder.Node node = new ToStringHelper.Builder.Node();
            builder.tail.next = node;
            builder.tail = node;
            node.value = this.callback;
            return builder.toString();
        }
    }

    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean interrupted;
        // An interruption during get is recorded and the get is retried. The thread's interrupt
        // flag is restored before returning or rethrowing, so callers still see the interrupt.
        if (!future.isDone()) {
            throw new IllegalStateException(StringFormat.format("Future was expected to be done: %s", future));
        } else {
            interrupted = false;
            while (true) {
                try {
                    V v = future.get();
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    return v;
                } catch (InterruptedException unused) {
                    interrupted = true;
                } catch (Throwable th) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }
            }
        }
    }

    protected Futures() {
        super(0);
    }
}
