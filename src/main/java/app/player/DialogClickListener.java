/*
 * Forwards every dialog button click, with the dialog and the button index, to o90.a.
 */
package app.player;

import android.content.DialogInterface;

import yads.o90;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        o90.a(dialog, which);
    }
}
