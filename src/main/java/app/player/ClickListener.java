package app.player;

import android.view.View;

import yads.bc1;
import yads.q90;

public final class ClickListener implements View.OnClickListener {
    /**
     * This is typed kotlin.jvm.functions.Function1 although the constructor takes a bc1; q90.a receives the kotlin.jvm.functions.Function1 type.
     */
    public final kotlin.jvm.functions.Function1 target;

    public ClickListener(bc1 target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        q90.a(this.target, view);
    }
}
