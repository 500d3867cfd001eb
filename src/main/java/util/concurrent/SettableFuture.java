/*
 * A future completed from outside, either with an exception or by mirroring another future. Each
 * setter succeeds only while the value is still null, so the first completion wins.
 */
package util.concurrent;

import java.util.Objects;

public final class SettableFuture<V> extends FutureBase.Core<V> {
    public final boolean setException(Throwable th) {
        FutureBase.Failure failure = new FutureBase.Failure(th);
        if (FutureBase.helper.casValue(this, null, failure)) {
            FutureBase.cleanup(this, false);
            return true;
        }
        return false;
    }

    /**
     * If the source is already done, its result is copied at once; otherwise a SetFuture
     * placeholder is installed and registered as a listener on the direct executor. If addListener
     * throws, the placeholder is replaced by a Failure, or by the shared fallback if building one
     * fails, and true is still returned. If this future was already cancelled, the source is
     * cancelled with the same interrupt flag.
     */
    public final boolean setFuture(ListenableFuture<? extends V> future) {
        Objects.requireNonNull(future);
        Object current = this.value;
        if (current == null) {
            if (future.isDone()) {
                Object doneValue = FutureBase.getDoneValue(future);
                if (FutureBase.helper.casValue(this, null, doneValue)) {
                    FutureBase.cleanup(this, false);
                    return true;
                }
                return false;
            }
            FutureBase.SetFuture<V> setFuture = new FutureBase.SetFuture<>(this, future);
            if (FutureBase.helper.casValue(this, null, setFuture)) {
                try {
                    future.addListener(setFuture, DirectExecutor.INSTANCE);
                    return true;
                } catch (Throwable th) {
                    FutureBase.Failure failure;
                    try {
                        failure = new FutureBase.Failure(th);
                    } catch (Exception | Error unused) {
                        failure = FutureBase.Failure.FALLBACK;
                    }
                    FutureBase.helper.casValue(this, setFuture, failure);
                    return true;
                }
            }
            current = this.value;
        }
        if (current instanceof FutureBase.Cancellation) {
            future.cancel(((FutureBase.Cancellation) current).mayInterrupt);
        }
        return false;
    }
}
