/*
 * xc.i_2 predicate that accepts a String exactly when qd0.a returns true for it.
 */
package app.player;

import xc.i_2;

import yads.qd0;

public final class StringPredicate implements i_2 {
    @Override
    public final boolean apply(Object obj) {
        return qd0.a((String) obj);
    }
}
