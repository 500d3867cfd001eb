/*
 * Serves as both k22 and mf1 around one stored target: a casts it to ny1 and calls ny1.a, and
 * invoke casts it to List and calls wn0.a with the listener cast to me2.
 */
package app.player;

import java.util.List;

import yads.k22;
import yads.l12;
import yads.me2;
import yads.mf1;
import yads.ny1;
import yads.wn0;

public final class DualCallback implements k22, mf1 {
    /**
     * Must be an ny1 when a is called and a List when invoke is called; otherwise the cast throws
     * ClassCastException.
     */
    public final Object target;

    public DualCallback(Object target) {
        this.target = target;
    }

    @Override
    public boolean a(l12 listener) {
        return ny1.a((ny1) target, listener);
    }

    @Override
    public void invoke(Object listener) {
        wn0.a((List) target, (me2) listener);
    }
}
