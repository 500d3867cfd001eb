/*
 * Wraps four unrelated actions behind one Kotlin Function0, chosen by the kind code given to the
 * constructor together with the target object that the action casts and works on. invoke
 * dispatches on kind, and the target must have the type that branch expects, or the cast throws a
 * ClassCastException. Branches return Unit, except the settings branch, which returns a string
 * array, and the splash branch, which returns a new helper object.
 */
package com.lanleria.voice.changer.component.media.audio.recording;

import android.os.Build;

import com.lanleria.voice.changer.R;

import com.lanleria.voice.changer.component.settings.ui.MySettingsFragment;
import com.telriro.premiumhelper.PremiumHelper;
import com.telriro.premiumhelper.ui.splash.PHSplashActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import java.util.Map;

import timber.log.Timber;

import lk.g_2;
import lk.h_2;
import lk.i_2;

public final class BranchInvoker implements kotlin.jvm.functions.Function0 {
    /**
     * 0 selects the recording fragment, 1 the settings fragment and 2 the splash helper. Any other
     * value runs the offers tracking.
     */
    public final int kind;
    public final Object target;

    public BranchInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private Object invokeRecordingFragment() {
        // The record button's action once the microphone permission is granted.
        AudioRecordingFragment fragment = (AudioRecordingFragment) this.target;
        fragment.getPresenter().pauseUnpauseRecording(fragment.getContext());
        return Unit.INSTANCE;
    }

    private Object invokeSettingsFragment() {
        return ((MySettingsFragment) this.target).getResources().getStringArray(R.array.pref_channel_count_title);
    }

    // Picks the helper that matches the device manufacturer and SDK level
    private Object createSplashHelper() {
        PHSplashActivity activity = (PHSplashActivity) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean isSdk31Or32 = (sdkInt == 32) | (sdkInt == 31);
        // For example, a Xiaomi device gets i_2 at any level. On other devices, SDK 33 or higher
        // gives h_2, SDK 31 or 32 gives i_2, and SDK 30 or lower gives g_2.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) ? new i_2(activity)
                : sdkInt >= 33 ? new h_2(activity) : isSdk31Or32 ? new i_2(activity) : new g_2(activity);
    }

    private Object trackOffersPerformance() {
        Pair[] pairs = new Pair[6];
        tj.i_2.b_2 purchasesTracker = (tj.i_2.b_2) this.target;
        pairs[0] = new Pair<>("offers_loading_time", purchasesTracker.calculateDuration(purchasesTracker.b, purchasesTracker.a));
        pairs[1] = new Pair<>("offers_cache_hit", purchasesTracker.booleanToString(purchasesTracker.c));
        pairs[2] = new Pair<>("screen_name", purchasesTracker.d);
        pairs[3] = new Pair<>("update_offers_cache_time", purchasesTracker.calculateDuration(purchasesTracker.f, purchasesTracker.e));
        pairs[4] = new Pair<>("failed_skus", purchasesTracker.listToCsv(purchasesTracker.g));
        pairs[5] = new Pair<>("cache_prepared", purchasesTracker.booleanToString(purchasesTracker.h));
        Map offersPerformance = MapsKt.mapOf(pairs);
        Timber.Forest tree = Timber.Forest;
        // A Timber tag applies only to the next log call, so it must come directly before i.
        tree.tag("PurchasesTracker");
        tree.i(offersPerformance.toString());
        // The same map that was just logged is sent as the analytics event Performance_offers.
        PremiumHelper.Companion.getInstance().analytics.eventLogger.logEvent("Performance_offers", offersPerformance);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return invokeRecordingFragment();
            case 1:
                return invokeSettingsFragment();
            case 2:
                return createSplashHelper();
            default:
                return trackOffersPerformance();
        }
    }
}
