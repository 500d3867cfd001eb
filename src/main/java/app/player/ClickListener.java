package app.player;

import android.view.View;

import yads.bc1;
import yads.q90;

public final class ClickListener implements View.OnClickListener {
    /**
     * This is typed bn.l_2 although the constructor takes a bc1; q90.a receives the bn.l_2 type.
     */
    public final bn.l_2 target;

    public ClickListener(bc1 target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        q90.a(this.target, view);
    }
}
