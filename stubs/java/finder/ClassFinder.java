// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (a package-fragment finder).
package finder;

public interface ClassFinder {
    Object find(String id);
}
