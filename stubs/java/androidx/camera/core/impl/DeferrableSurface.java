// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called.
package androidx.camera.core.impl;

import concurrent.CompleterAdapter;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    public static final AtomicInteger terminationCount = new AtomicInteger();
    public static final AtomicInteger errorCount = new AtomicInteger();
    public final Object lock = new Object();
    public Future<Void> future;
    public boolean closed;
    public int useCount;
    public CompleterAdapter.Completer<Void> completer;

    public void terminate(int terminated, int errors, String message) {
    }
}
