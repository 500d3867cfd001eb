// Stand-in for androidx DataStore under an invented name (not served under it), type only.
package datastore;

public interface DataStore<T> {
}
