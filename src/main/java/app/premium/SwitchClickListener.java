/*
 * Click listener with three actions chosen by kind. Kind 0 turns on the one-time offer flag in the
 * PremiumActivity's view model, and kind 1 passes its target and the clicked view to static method
 * c. Any other kind clicks the reset-volume button inside the VolumePanelController's container.
 */
package app.premium;

import android.view.View;

import com.lanleria.voice.changer.R;
import com.lanleria.voice.changer.component.media.audio.editing.effect.VolumePanelController;
import com.telriro.premium.base.PremiumActivity;

// Shared click listener; kind selects which target and action are used.
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PremiumActivity) this.target).getViewModel().oneTimeOfferActive.setValue(true);
                return;
            case 1:
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.c(
                        (com.applovin.impl.mediation.debugger.ui.testmode.a_2) this.target, view);
                return;
            default:
                ((VolumePanelController) this.target).getContainer().findViewById(R.id.btn_reset_volume).performClick();
                return;
        }
    }
}
