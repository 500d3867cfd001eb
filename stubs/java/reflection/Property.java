// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (KProperty).
package reflection;

public interface Property<V> {
}
