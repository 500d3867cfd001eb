// Stand-in for a Dagger type under an invented name (not served under it) (javax.inject.Provider, obfuscated).
package lm;

public interface a_2<T> {
    T get();
}
