// Stand-in for a task queue of an ads SDK (unknown, not served); only the members called.
package scheduling;

public final class TaskQueue {
    public static final class Entry {
        public static void dispatch(Entry entry) {
        }
    }
}
