/*
 * xc.i_2 predicate that accepts a Map.Entry exactly when qd0.a returns true for it.
 */
package app.player;

import java.util.Map;

import xc.i_2;

import yads.qd0;

public final class MapEntryKeyPredicate implements i_2 {
    @Override
    public final boolean apply(Object obj) {
        return qd0.a((Map.Entry) obj);
    }
}
