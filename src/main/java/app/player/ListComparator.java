/*
 * Compares two List arguments through ef0.a; non-List arguments throw ClassCastException at the
 * cast.
 */
package app.player;

import java.util.Comparator;
import java.util.List;

import yads.ef0;

public final class ListComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ef0.a((List) a, (List) b);
    }
}
