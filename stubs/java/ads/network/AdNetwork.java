/*
 * Stand-in for the ad networks' full-screen ads (Google Mobile Ads, AppLovin: not served, and no ad
 * server here). An ad "shows" as a line in the device log and counts as closed at once.
 */
package ads.network;

import android.app.Activity;
import android.util.Log;

public final class AdNetwork {
    public static void showInterstitial(Activity activity) {
        Log.i("AdNetwork", "interstitial shown on " + activity.getClass().getSimpleName());
    }

    public static void showRewarded(Activity activity) {
        Log.i("AdNetwork", "rewarded ad shown on " + activity.getClass().getSimpleName());
    }
}
