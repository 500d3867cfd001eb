// Stand-in for a renamed copy of Firebase (compiled into the app, published under no such name): LibraryVersionComponent, only its VersionExtractor.
package versioning;

import android.content.Context;

public final class VersionComponent {
    public interface Extractor {
        String extract(Context context);
    }
}
