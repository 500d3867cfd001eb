/*
 * Compares two List arguments through the static hf0.a, unlike ListComparator, which uses ef0.a.
 */
package app.player;

import java.util.Comparator;
import java.util.List;

import yads.hf0;

public final class RankedListComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return hf0.a((List) a, (List) b);
    }
}
