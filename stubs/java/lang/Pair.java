// Stand-in for a Kotlin stdlib type under an invented name (not served under it); only the members called (kotlin.Pair).
package lang;

public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
