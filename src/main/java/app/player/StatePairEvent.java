/*
 * Captures an index and two ne2 values so that invoke can pass them to zn0.a in index, first,
 * second order, with the listener cast to me2; the constructor takes the ne2 values first.
 */
package app.player;

import yads.me2;
import yads.mf1;
import yads.ne2;
import yads.zn0;

public final class StatePairEvent implements mf1 {
    public final int index;
    public final ne2 first;
    public final ne2 second;

    public StatePairEvent(ne2 first, ne2 second, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object listener) {
        zn0.a(this.index, this.first, this.second, (me2) listener);
    }
}
