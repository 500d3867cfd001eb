/*
 * Compares two gj0 values by delegating to jj0.a; other argument types throw ClassCastException.
 */
package app.player;

import java.util.Comparator;

import yads.gj0;
import yads.jj0;

public final class ItemComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return jj0.a((gj0) a, (gj0) b);
    }
}
