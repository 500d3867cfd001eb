/*
 * Runnable that calls task.b with a stored index and position; PositionIndexTask holds the same
 * values but calls task.a with the position first.
 */
package app.player;

import yads.cj3;

public final class IndexPositionTask implements Runnable {
    public final cj3 task;
    public final int index;
    public final long position;

    public IndexPositionTask(int index, long position, cj3 task) {
        this.task = task;
        this.index = index;
        this.position = position;
    }

    @Override
    public final void run() {
        this.task.b(this.index, this.position);
    }
}
