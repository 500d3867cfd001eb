/*
 * Holds a player, an index and a long time so that invoke can call kb0.a with them, with the
 * listener cast to af_2; passing the int before the long selects a different overload from
 * PositionIndexEvent, which passes the long first.
 */
package app.player;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class IndexTimeEvent implements mf1 {
    public final ye_2 player;
    public final int index;
    public final long time;

    public IndexTimeEvent(int index, long time, ye_2 player) {
        this.player = player;
        this.index = index;
        this.time = time;
    }

    @Override
    public final void invoke(Object listener) {
        kb0.a(this.player, this.index, this.time, (af_2) listener);
    }
}
