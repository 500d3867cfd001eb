/*
 * Works like FlagIndexEvent, but invoke passes the index before the flag, which selects the kb0.a
 * overload that takes an int before a boolean.
 */
package app.player;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class IndexFlagEvent implements mf1 {
    public final ye_2 player;
    public final int index;
    public final boolean flag;

    /**
     * The constructor takes the index first, matching the order of the call.
     */
    public IndexFlagEvent(int index, ye_2 player, boolean flag) {
        this.player = player;
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object listener) {
        kb0.a(this.player, this.index, this.flag, (af_2) listener);
    }
}
