/*
 * Runnable that calls task.a with the position and then the index; it is the long-first
 * counterpart of IndexPositionTask, which calls task.b.
 */
package app.player;

import yads.cj3;

public final class PositionIndexTask implements Runnable {
    public final cj3 task;
    public final long position;
    public final int index;

    /**
     * The constructor takes the index before the position, although the call passes them in the
     * reverse order.
     */
    public PositionIndexTask(int index, long position, cj3 task) {
        this.task = task;
        this.position = position;
        this.index = index;
    }

    @Override
    public final void run() {
        this.task.a(this.position, this.index);
    }
}
