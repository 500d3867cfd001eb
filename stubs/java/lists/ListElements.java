// Stand-in for a renamed DivKit helper (not served): what it selects is not known, so it selects nothing.
package lists;

import java.util.List;

public final class ListElements {
    public static Object select(List values) {
        return null;
    }
}
