/*
 * Compares two hf0 instances through hf0.b; RankedListComparator uses hf0.a on Lists.
 */
package app.player;

import java.util.Comparator;

import yads.hf0;

public final class PeerComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return hf0.b((hf0) a, (hf0) b);
    }
}
