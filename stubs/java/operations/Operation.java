// Stand-in for an RxJava piece under an invented name (not served under it); only the members called (the scheduled task type).
package operations;

public interface Operation {
    interface Task extends Runnable {
    }
}
