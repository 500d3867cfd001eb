// Stand-in for a Dagger type under an invented name (not served under it) (dagger.Lazy).
package lazy;

public interface Lazy<T> {
    T get();
}
