// Stand-in for WorkManager's WorkerWrapper in a renamed copy compiled into the app (published under no such name): its result future.
package g9;

import util.concurrent.SettableFuture;

public final class k0_2 {
    public final SettableFuture<Object> r = new SettableFuture<>();
}
