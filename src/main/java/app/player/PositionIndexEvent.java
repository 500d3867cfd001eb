/*
 * Holds a player, a long position and an index so that invoke can call kb0.a with them, with the
 * listener cast to af_2; passing the long before the int selects a different overload from
 * IndexTimeEvent.
 */
package app.player;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class PositionIndexEvent implements mf1 {
    public final ye_2 player;
    public final long position;
    public final int index;

    public PositionIndexEvent(int index, long position, ye_2 player) {
        this.player = player;
        this.position = position;
        this.index = index;
    }

    @Override
    public final void invoke(Object listener) {
        kb0.a(this.player, this.position, this.index, (af_2) listener);
    }
}
