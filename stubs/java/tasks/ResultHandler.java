// Stand-in for a renamed result callback of a library compiled into the app (published under no such name).
package tasks;

public interface ResultHandler {
    void invoke(Object result);
}
