// Stand-in for a renamed copy of Firebase (compiled into the app, published under no such name): Crashlytics' native library build id.
package crash;

public final class BuildIdMapping {
    public final String arch;
    public final String libraryName;
    public final String buildId;

    public BuildIdMapping(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }
}
