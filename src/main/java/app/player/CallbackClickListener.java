package app.player;

import android.content.DialogInterface;

import yads.n90;
import yads.o90;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final kotlin.jvm.functions.Function0 callback;

    /**
     * The field is typed kotlin.jvm.functions.Function0, so o90.a is resolved against that type, not n90.
     */
    public CallbackClickListener(n90 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        o90.a(this.callback, dialog, which);
    }
}
