// Stand-in for a kotlin-reflect piece under an invented name (not served under it); only the members called (FqName).
package files;

public interface FileRef {
    String getId();
}
