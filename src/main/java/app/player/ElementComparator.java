/*
 * Compares two zr_2 values by delegating to bf1.a; any other argument type fails the cast.
 */
package app.player;

import java.util.Comparator;

import yads.bf1;
import yads.zr_2;

public final class ElementComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return bf1.a((zr_2) a, (zr_2) b);
    }
}
