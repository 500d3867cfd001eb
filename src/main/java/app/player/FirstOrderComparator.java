/*
 * Compares two a13 values through b13.a, whereas SecondOrderComparator uses b13.b.
 */
package app.player;

import java.util.Comparator;

import yads.a13;
import yads.b13;

public final class FirstOrderComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return b13.a((a13) a, (a13) b);
    }
}
