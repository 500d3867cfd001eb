/*
 * Coroutine body that runs once offers have loaded. It makes sure a start time for the one-time
 * offer is stored, then starts a OneTimeOfferTimer for the time left in the 24-hour window. create
 * binds a fresh instance to the same view model, and invoke builds one and runs invokeSuspend at
 * once with Unit. The oneTimeOfferTimer field on the view model is state shared with
 * OneTimeOfferTimer, which clears it when the countdown ends.
 */
package app.premium;

import android.content.SharedPreferences;

import com.telriro.premium.base.PremiumViewModel;
import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.telriro.premium.base.PremiumViewModel$handleOffersLoaded$2", f = "PremiumViewModel.kt", l = {}, m = "invokeSuspend")
public final class OffersLoadedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PremiumViewModel viewModel;

    public OffersLoadedCoroutine(PremiumViewModel premiumViewModel, Continuation<? super OffersLoadedCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = premiumViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OffersLoadedCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((OffersLoadedCoroutine) (Object) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    // Starts the one-time offer countdown, storing its start time on first run.
    @Override
    public final Object invokeSuspend(Object object) {
        // throwOnFailure rethrows when the value passed in is a failed result. This body has no
        // suspension points, so it runs straight through.
        ResultKt.throwOnFailure(object);
        final PremiumViewModel premiumViewModel = this.viewModel;
        // The null check keeps at most one running timer per view model.
        // OneTimeOfferTimer.onFinish sets the field back to null, so a later run after expiry
        // builds a new timer.
        if (premiumViewModel.oneTimeOfferTimer == null) {
            final Preferences oneTimeOfferStartTimeHolder = PremiumHelper.Companion.getInstance().purchases.preferences;
            // A stored 0 means "never started", so the start time is written only once and later
            // runs reuse it. Example: a stored start T with now at T+3,600,000 ms gives
            // T+86,400,000−(T+3,600,000) = 82,800,000 ms, which is 23 hours left.
            if (oneTimeOfferStartTimeHolder.sharedPreferences.getLong("one_time_offer_start_time", 0L) == 0L) {
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor editor = oneTimeOfferStartTimeHolder.sharedPreferences.edit();
                editor.putLong("one_time_offer_start_time", currentTimeMillis);
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background. If more than 24 hours have passed, the remaining time is zero or
                // negative and CountDownTimer.start calls onFinish right away without any ticks.
                editor.apply();
            }
            // The offer lasts 24 hours from its start time
            final long remainingTime = PremiumHelper.Companion.getInstance().preferences.sharedPreferences
                    .getLong("one_time_offer_start_time", 0L) + 86400000L - System.currentTimeMillis();
            (premiumViewModel.oneTimeOfferTimer = new OneTimeOfferTimer(remainingTime, premiumViewModel)).start();
        }
        return Unit.INSTANCE;
    }
}
