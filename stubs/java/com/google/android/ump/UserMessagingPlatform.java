/*
 * Stand-in for Google's User Messaging Platform (consent SDK; not served, and no consent server here):
 * privacy options are required, and the privacy-options form is a plain dialog asking for consent to
 * personalized ads; the answer goes to the device log.
 */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public final class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Allow personalized ads?")
                .setPositiveButton("Consent", (d, w) -> Log.i("UMP", "consent given"))
                .setNegativeButton("Do not consent", (d, w) -> Log.i("UMP", "consent refused"))
                .setOnDismissListener(d -> listener.onConsentFormDismissed(null))
                .show();
    }
}
