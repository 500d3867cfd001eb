// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called.
package androidx.camera.core.impl;

import concurrent.CompleterAdapter;
import util.concurrent.ListenableFuture;

public final class CompletionTask implements Runnable {
    public final int kind;
    public final ListenableFuture future;
    public final CompleterAdapter.Completer completer;

    public CompletionTask(int kind, ListenableFuture future, CompleterAdapter.Completer completer) {
        this.kind = kind;
        this.future = future;
        this.completer = completer;
    }

    @Override
    public void run() {
    }
}
