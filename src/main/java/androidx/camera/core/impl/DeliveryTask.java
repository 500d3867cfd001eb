/*
 * Runnable that, when run, submits a kind-0 CompletionTask holding the stored future and completer
 * to the stored executor, so that work runs there.
 */
package androidx.camera.core.impl;

import java.util.concurrent.Executor;

public final class DeliveryTask implements Runnable {
    public final Executor executor;
    public final util.concurrent.ListenableFuture future;
    public final concurrent.CompleterAdapter.Completer completer;

    public DeliveryTask(Executor executor, util.concurrent.ListenableFuture future, concurrent.CompleterAdapter.Completer completer) {
        this.executor = executor;
        this.future = future;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each run builds a fresh task, so running this twice submits two.
        this.executor.execute(new CompletionTask(0, this.future, this.completer));
    }
}
