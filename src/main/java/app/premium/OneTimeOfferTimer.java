/*
 * CountDownTimer that ticks once a second and pushes the remaining offer time into
 * viewModel.oneTimeOfferTime as HH:MM:SS. When it ends, it clears viewModel.oneTimeOfferTimer and
 * sets oneTimeOfferActive to false.
 */
package app.premium;

import android.os.CountDownTimer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.telriro.premium.base.PremiumViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class OneTimeOfferTimer extends CountDownTimer {

    public final PremiumViewModel viewModel;

    public OneTimeOfferTimer(long time, PremiumViewModel p) {
        super(time, 1000L);
        viewModel = p;
    }

    @Override  // android.os.CountDownTimer
    public final void onFinish() {
        // Nulling the field lets OffersLoadedCoroutine start a new timer on its next run.
        viewModel.oneTimeOfferTimer = null;
        viewModel.oneTimeOfferActive.setValue(false);
    }

    @Override  // android.os.CountDownTimer
    public final void onTick(long v) {
        // Each unit is taken modulo its range, so the hour field wraps past 24. For example,
        // 90,061,000 ms (25 h 1 min 1 s) shows as 01:01:01.
        String formattedTime = String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(v) % 24,
                TimeUnit.MILLISECONDS.toMinutes(v) % 60,
                TimeUnit.MILLISECONDS.toSeconds(v) % 60);
        MutableStateFlow<String> onetimeOfferTime = viewModel.oneTimeOfferTime;

        onetimeOfferTime.setValue(formattedTime);
    }
}
