// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (a lazily computed value).
package runtime;

public interface RuntimeElement {
    Object compute();
}
