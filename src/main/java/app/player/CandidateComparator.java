/*
 * Compares two mx0 values by delegating to to_2.a; arguments of other types throw
 * ClassCastException.
 */
package app.player;

import java.util.Comparator;

import yads.mx0;
import yads.to_2;

public final class CandidateComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return to_2.a((mx0) a, (mx0) b);
    }
}
