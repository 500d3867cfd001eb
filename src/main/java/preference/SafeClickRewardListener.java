/*
 * Debounces preference clicks and also serves as an ad reward callback, reading its two untyped
 * fields differently for each. For clicks, preference is a SafeClickPreference whose lastClickTime
 * holds the time of the last accepted click. In that role listener is the wrapped click listener
 * that runs for each accepted click. For rewards, the same fields are a
 * GoogleAdManagerMediationAdapter and a String, and both go to the adapter's static a.
 */
package preference;

import androidx.preference.Preference;

import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.telriro.premiumhelper.ui.preferences.common.SafeClickPreference;

import logging.Logger;

public final class SafeClickRewardListener implements Preference.OnPreferenceClickListener, OnUserEarnedRewardListener {

    public final Object listener;

    public final Object preference;

    public SafeClickRewardListener(Object preference, Object listener) {
        this.preference = preference;
        this.listener = listener;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SafeClickPreference preferenceInstance = (SafeClickPreference) this.preference;
        Preference.OnPreferenceClickListener listenerInstance = (Preference.OnPreferenceClickListener) this.listener;

        // Clicks closer than 1500 ms to the previous one are ignored
        if (System.currentTimeMillis() - preferenceInstance.lastClickTime < 1500L) {
            Logger.root.log("Preference click is less than 1 seconds from the last click. Click denied.");
            // Returning false reports the click as not handled, and the wrapped listener is not
            // called.
            return false;
        }

        // Only accepted clicks move the timestamp, so rejected taps do not extend the lockout.
        // With last=10000, a tap at 11000 is rejected and a tap at 11600 is accepted.
        preferenceInstance.lastClickTime = System.currentTimeMillis();
        Logger.root.log("Preference click interval is ok, click allowed & lastClickTime updated.");

        // The stored SafeClickPreference is passed on, not the preference argument, and its result
        // becomes this click's result.
        return listenerInstance.onPreferenceClick(preferenceInstance);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        GoogleAdManagerMediationAdapter.a((GoogleAdManagerMediationAdapter) this.preference, (String) this.listener, rewardItem);
    }
}
