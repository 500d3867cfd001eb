// Stand-in for a Guava piece under an invented name (not served under it); only the members called (DirectExecutor).
package util.concurrent;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
