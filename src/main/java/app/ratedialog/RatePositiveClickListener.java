/*
 * Handler for the rate dialog's positive button. It emits a Positive event, stores "positive" as
 * the rate-us result, logs the rating and two analytics events, marks the view model as rated
 * positive and closes the dialog.
 */
package app.ratedialog;

import android.view.View;

import com.telriro.premiumhelper.PremiumHelper;

import kotlin.collections.MapsKt;

public final class RatePositiveClickListener implements View.OnClickListener {
    public final RateDialogFragment dialog;

    public RatePositiveClickListener(RateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        RateDialogFragment rateDialog = this.dialog;
        RateViewModel viewModel = rateDialog.getViewModel();
        viewModel.events.tryEmit(new RateEvent.Positive());
        PremiumHelper.Companion.getInstance().preferences.setRateUsResult("positive");
        // The current rating is logged with the label "rate", the same label
        // RateSubmitClickListener uses.
        viewModel.logRating(viewModel.getRating(), "rate");
        PremiumHelper.Companion.getInstance().analytics.eventLogger.logEvent("Rate_us_positive");
        PremiumHelper.Companion.getInstance().analytics.tracker.track("First_rate_review_done", MapsKt.emptyMap());
        viewModel.ratedPositive = true;
        rateDialog.dismissAllowingStateLoss();
    }
}
