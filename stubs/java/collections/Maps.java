// Stand-in for a Kotlin stdlib type under an invented name (not served under it); only the members called (mapOf).
package collections;

import java.util.Collections;
import java.util.Map;
import lang.Pair;

public final class Maps {
    public static <K, V> Map<K, V> mapOf(Pair<K, V> pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }
}
