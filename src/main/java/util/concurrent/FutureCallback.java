/*
 * Receives either the failure or the successful value of a future.
 */
package util.concurrent;

public interface FutureCallback<V> {
    void onFailure(Throwable th);

    void onSuccess(V value);
}
