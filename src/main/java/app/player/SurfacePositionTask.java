/*
 * Runnable that calls task.a with the stored surface and position; the Surface is held as an
 * Object, so task.a is resolved against an Object parameter rather than Surface.
 */
package app.player;

import android.view.Surface;

import yads.cj3;

public final class SurfacePositionTask implements Runnable {
    public final cj3 task;
    public final Object surface;
    public final long position;

    public SurfacePositionTask(cj3 task, Surface surface, long position) {
        this.task = task;
        this.surface = surface;
        this.position = position;
    }

    @Override
    public final void run() {
        this.task.a(this.surface, this.position);
    }
}
