/*
 * og2 filter that accepts a Map.Entry exactly when rd0.a returns true for it.
 */
package app.player;

import java.util.Map;

import yads.og2;
import yads.rd0;

public final class EntryFilter implements og2 {
    @Override
    public final boolean apply(Object obj) {
        return rd0.a((Map.Entry) obj);
    }
}
