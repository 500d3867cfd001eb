// Stand-in for a Dagger type under an invented name (not served under it) (dagger Provider, obfuscated).
package ef;

public interface c_2<T> extends lm.a_2<T> {
}
