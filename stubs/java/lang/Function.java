// Stand-in for a Kotlin stdlib type under an invented name (not served under it); only the members called (kotlin.Function).
package lang;

public interface Function<R> {
}
