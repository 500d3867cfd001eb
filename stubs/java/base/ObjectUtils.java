// Stand-in for a renamed copy of Guava (compiled into the app, published under no such name): Objects.equal.
package base;

import java.util.Objects;

public final class ObjectUtils {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
