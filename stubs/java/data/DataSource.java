// Stand-in for a Glide piece under an invented name (not served under it); only the members called (Transition.ViewAdapter).
package data;

public interface DataSource {
}
