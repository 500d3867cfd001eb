// Stand-in for a Dagger type under an invented name (not served under it) (a Dagger factory, usable where a Lazy or a javax Provider is wanted).
package di;

public interface Provider<T> extends lazy.Lazy<T>, lm.a_2<T> {
    T get();
}
