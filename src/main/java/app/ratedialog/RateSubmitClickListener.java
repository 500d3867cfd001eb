/*
 * Click listener: kind 0 submits the rate dialog and then closes it, and any other kind forwards
 * the click to TextToSpeechFragment.onOptionClick. A submit emits a Submitted event carrying the
 * view model's trigger and source, logs the rating, and stores a positive or negative result
 * before tracking the first review.
 */
package app.ratedialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanleria.voice.changer.component.tts.TextToSpeechFragment;
import com.telriro.premiumhelper.PremiumHelper;

import kotlin.collections.MapsKt;

public final class RateSubmitClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment target;

    public RateSubmitClickListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RateDialogFragment dialog = (RateDialogFragment) this.target;
                RateViewModel viewModel = dialog.getViewModel();
                // The submitted flag is only read here. When it is true, the event and analytics
                // steps are skipped, but the dialog is still dismissed.
                if (!viewModel.submitted) {
                    viewModel.events.tryEmit(new RateEvent.Submitted(viewModel.rateTrigger, viewModel.rateSource));
                    int rating = viewModel.getRating();
                    viewModel.logRating(rating, "rate");
                    // Only ratings above 4 count as positive. A rating of 5 stores "positive" and
                    // logs Rate_us_positive; a rating of 4 or less stores "negative" and logs no
                    // extra event.
                    if (rating > 4) {
                        PremiumHelper.Companion.getInstance().preferences.setRateUsResult("positive");
                        PremiumHelper.Companion.getInstance().analytics.eventLogger.logEvent("Rate_us_positive");
                    } else {
                        PremiumHelper.Companion.getInstance().preferences.setRateUsResult("negative");
                    }
                    // This tracking call runs for both outcomes.
                    PremiumHelper.Companion.getInstance().analytics.tracker.track("First_rate_review_done", MapsKt.emptyMap());
                }

                dialog.dismissAllowingStateLoss();
                return;
            default:
                TextToSpeechFragment.onOptionClick((TextToSpeechFragment) this.target, view);
                return;
        }
    }
}
