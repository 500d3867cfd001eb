// Stand-in for androidx CallbackToFutureAdapter under an invented name (not served under it); only the
// members called.
package concurrent;

public final class CompleterAdapter {
    public static final class Completer<T> {
    }

    public interface Resolver<T> {
        Object attachCompleter(Completer<T> completer);
    }
}
