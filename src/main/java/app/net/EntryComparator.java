/*
 * Compares two j_2 objects by passing their a fields to e3.i_2.b; arguments of any other type
 * throw ClassCastException.
 */
package app.net;

import java.util.Comparator;

import app.net.j_2;

public final class EntryComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return e3.i_2.b(((j_2) a).a, ((j_2) b).a);
    }
}
