/*
 * Routes a view click by an integer kind fixed at construction: kind 0 treats the target as a
 * MediaListFragment and passes the clicked view to its delete handler. The target is cast only
 * when a click arrives, so a target that does not match its kind fails then rather than at
 * construction.
 */
package com.lanleria.voice.changer.component.media.listing;

import android.view.View;

import com.telriro.premiumhelper.ui.settings.secret.dialog.DebugModeDialog;

import debug.FilterMode;

public final class ForwardingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ForwardingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Any kind other than 0 takes target as a DebugModeDialog: its analytics filter button.
            default: {
                ((DebugModeDialog)this.target).onFilterSelected(FilterMode.ANALYTICS);
                return;
            }
            case 0:
                MediaListFragment.handleDeleteClick((MediaListFragment)this.target, view);
                return;
        }
    }
}
