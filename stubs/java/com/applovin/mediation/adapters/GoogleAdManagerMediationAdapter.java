// Stand-in for AppLovin's Google Ad Manager mediation adapter (not served here), with the obfuscated reward
// callback a merged listener forwards to; it does nothing.
package com.applovin.mediation.adapters;

import com.google.android.gms.ads.rewarded.RewardItem;

public class GoogleAdManagerMediationAdapter {
    public static void a(GoogleAdManagerMediationAdapter adapter, String placement, RewardItem reward) {
    }
}
