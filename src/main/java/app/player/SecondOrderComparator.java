/*
 * Compares two a13 values through b13.b, the counterpart of the b13.a used by
 * FirstOrderComparator.
 */
package app.player;

import java.util.Comparator;

import yads.a13;
import yads.b13;

public final class SecondOrderComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return b13.b((a13) a, (a13) b);
    }
}
