/*
 * Produces a ListenableFuture from apply, which may throw any Exception.
 */
package util.concurrent;

public interface AsyncFunction<I, O> {
    ListenableFuture apply() throws Exception;
}
