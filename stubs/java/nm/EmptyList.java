// Stand-in for kotlin.collections.EmptyList under an obfuscated name; only the member called.
package nm;

import java.util.Collections;
import java.util.List;

public final class EmptyList {
    public static final List<Object> INSTANCE = Collections.emptyList();
}
