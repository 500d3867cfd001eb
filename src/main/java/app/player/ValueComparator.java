/*
 * Compares two uo_2 values by delegating to vo_2.a; other argument types throw ClassCastException.
 */
package app.player;

import java.util.Comparator;

import yads.uo_2;
import yads.vo_2;

public final class ValueComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return vo_2.a((uo_2) a, (uo_2) b);
    }
}
