// Stand-in for a Kotlin stdlib type under an invented name (not served under it); only the members called (listOf).
package collections;

import java.util.Collections;
import java.util.List;

public final class Lists {
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
