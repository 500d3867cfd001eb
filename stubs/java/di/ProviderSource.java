// Stand-in for a Dagger type under an invented name (not served under it) (a Dagger provider, usable where a Lazy is wanted).
package di;

public interface ProviderSource<T> extends lazy.Lazy<T> {
    T get();
}
