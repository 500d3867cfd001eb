/*
 * Compares two Integer values through if0.b instead of the if0.a used by IntegerComparator.
 */
package app.player;

import java.util.Comparator;

import yads.if0;

public final class SecondaryIntegerComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return if0.b((Integer) a, (Integer) b);
    }
}
