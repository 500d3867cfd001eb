/*
 * Reports each dialog dismissal by passing the dismissed dialog to id_2.a.
 */
package app.player;

import android.content.DialogInterface;

import yads.id_2;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        id_2.a(dialog);
    }
}
