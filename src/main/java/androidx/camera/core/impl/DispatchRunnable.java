/*
 * Carries out one of three actions by kind. Kind 0 waits for a DeferrableSurface's future and then
 * reports termination or fails. Kind 1 hands a ready capture session to a session callback, and
 * any other kind passes a load result to a consumer.
 */
package androidx.camera.core.impl;

import android.hardware.camera2.CameraCaptureSession;

import core.Logger;
import yads.LoadResult;
import yads.ResultConsumer;

// Runs one of several small tasks, chosen by kind, on the two stored objects.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DeferrableSurface surface = (DeferrableSurface) this.target;
                String stackTrace = (String) this.argument;
                try {
                    // Blocks until the surface's future completes; a failed or cancelled future
                    // throws, and the catch turns that into a warning plus an
                    // IllegalArgumentException.
                    surface.future.get();
                    // The shared termination count is decremented first and its new value passed,
                    // while the error count is only read.
                    surface.terminate(DeferrableSurface.terminationCount.decrementAndGet(), DeferrableSurface.errorCount.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    Logger.warn("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                    // Reading closed and useCount under the surface's lock keeps the two values in
                    // the message consistent with each other.
                    synchronized (surface.lock) {
                        Object[] args = new Object[3];
                        args[0] = surface;
                        args[1] = surface.closed;
                        args[2] = Integer.valueOf(surface.useCount);
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", args), e);
                    }
                }
            case 1:
                ((capture.SessionCallbacks.Adapter) this.target).callback.onReady((CameraCaptureSession) this.argument);
                return;
            default:
                ((ResultConsumer) this.target).onResult((LoadResult) this.argument);
                return;
        }
    }
}
