// Stand-in for a Kotlin stdlib type under an invented name (not served under it); only the members called (kotlin.Unit).
package lang;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
}
