/*
 * Orders jt instances with the static jt.a; arguments that are not jt fail the cast.
 */
package app.player;

import java.util.Comparator;

import yads.jt;

public final class RecordComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return jt.a((jt) a, (jt) b);
    }
}
