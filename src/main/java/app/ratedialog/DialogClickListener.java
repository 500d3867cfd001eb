/*
 * Click listener: kind 0 dismisses a RateDialogFragment, and any other kind clicks the save button
 * of a VideoTrimmerActivity, which runs that button's own listener.
 */
package app.ratedialog;

import android.view.View;

import com.lanleria.voice.changer.R;
import com.lanleria.voice.changer.component.media.video.editing.triming.VideoTrimmerActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((RateDialogFragment) this.target).dismissAllowingStateLoss();
                return;
            default:
                ((VideoTrimmerActivity) this.target).findViewById(R.id.btn_save).performClick();
                return;
        }
    }
}
