/*
 * Compares two Integer values through if0.a; SecondaryIntegerComparator uses if0.b instead.
 */
package app.player;

import java.util.Comparator;

import yads.if0;

public final class IntegerComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return if0.a((Integer) a, (Integer) b);
    }
}
