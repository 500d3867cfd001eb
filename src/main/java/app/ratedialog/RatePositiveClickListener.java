package app.ratedialog;

import android.view.View;

import analytics.EventLogger;

import com.telriro.premiumhelper.PremiumHelper;

import nm.y_2;

public final class RatePositiveClickListener implements View.OnClickListener {
    public final RateDialogFragment dialog;

    public RatePositiveClickListener(RateDialogFragment p0) {
        this.dialog = p0;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view0) {
        // Records a positive result whatever the current rating, with no submitted check, so every
        // click repeats the event and logging.
        RateDialogFragment rateDialog = this.dialog;
        RateViewModel viewModel = rateDialog.getViewModel();
        viewModel.events.h(new RateEvent.Positive());
        PremiumHelper.Companion.getInstance().preferences.setRateUsResult("positive");
        // The rating is only logged here and does not decide the result.
        viewModel.logRating(viewModel.getRating(), "rate");
        EventLogger.logEvent(PremiumHelper.Companion.getInstance().analytics.eventLogger, "Rate_us_positive", null, 6);
        PremiumHelper.Companion.getInstance().analytics.tracker.track("First_rate_review_done", y_2.b);
        viewModel.ratedPositive = true;
        rateDialog.dismissAllowingStateLoss();
    }
}
