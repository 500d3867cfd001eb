// Stand-in for an RxJava piece under an invented name (not served under it); only the members called (Disposable).
package disposables;

public interface Disposable {
    void dispose();
}
