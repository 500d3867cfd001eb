// Stand-in for a Dagger type under an invented name (not served under it) (dagger Factory, obfuscated).
package ef;

public interface b_2<T> extends c_2<T> {
}
