// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (Name).
package names;

public final class Name {
    public final String name;

    public Name(String name) {
        this.name = name;
    }
}
