// Stand-in for an RxJava piece under an invented name (not served under it); only the members called (Scheduler.scheduleDirect).
package base;

import disposables.Disposable;
import operations.Operation;

public abstract class Scheduler {
    public abstract Disposable schedule(Operation.Task task);
}
