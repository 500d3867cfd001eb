/*
 * Captures the same player, flag and index as FlagIndexEvent, but invoke calls kb0.b instead of
 * kb0.a, with the listener cast to af_2.
 */
package app.player;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class SecondaryFlagIndexEvent implements mf1 {
    public final ye_2 player;
    public final boolean flag;
    public final int index;

    /**
     * The constructor takes the index first, while the fields and the kb0.b call place the flag
     * before the index.
     */
    public SecondaryFlagIndexEvent(int index, ye_2 player, boolean flag) {
        this.player = player;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void invoke(Object listener) {
        kb0.b(this.player, this.flag, this.index, (af_2) listener);
    }
}
