/*
 * Routes a click by kind: kind 0 opens cutting on a VideoDetailActivity target, and any other kind
 * passes the target and clicked view to rb_2.a.
 */
package com.lanleria.voice.changer.component.media.video.detail;

import android.view.View;

import yads.rb_2;

public final class VideoDetailClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public VideoDetailClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> ((VideoDetailActivity) target).openCutting();
            // For nonzero kinds the target must be an rb_2, or the cast throws.
            default -> rb_2.a((rb_2) target, view);
        }
    }

}
