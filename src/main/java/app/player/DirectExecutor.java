/*
 * Executor that hands every submitted Runnable to ot1.a rather than running it itself.
 */
package app.player;

import java.util.concurrent.Executor;

import yads.ot1;

public final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        ot1.a(command);
    }
}
