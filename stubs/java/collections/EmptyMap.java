// Stand-in for a Kotlin stdlib type under an invented name (not served under it); only the members called (kotlin.collections.EmptyMap).
package collections;

import java.util.Collections;
import java.util.Map;

public final class EmptyMap {
    public static final Map<Object, Object> INSTANCE = Collections.emptyMap();
}
