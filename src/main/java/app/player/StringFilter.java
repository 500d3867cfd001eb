/*
 * og2 filter that accepts a String exactly when rd0.a returns true for it.
 */
package app.player;

import yads.og2;
import yads.rd0;

public final class StringFilter implements og2 {
    @Override
    public final boolean apply(Object obj) {
        return rd0.a((String) obj);
    }
}
