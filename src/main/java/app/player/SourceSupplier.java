/*
 * Supplies rn0.a(source) on each get; the zd0 passed in is held as sf1, so zd0 must be assignable
 * to sf1.
 */
package app.player;

import yads.rn0;
import yads.sf1;
import yads.y43;
import yads.zd0;

public final class SourceSupplier implements y43 {
    public final sf1 source;

    public SourceSupplier(zd0 source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return rn0.a(this.source);
    }
}
