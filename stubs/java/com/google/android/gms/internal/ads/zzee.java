// Stand-in for an obfuscated Google Mobile Ads class (internal, in no public API): its log goes to the device log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzee {
    public static void zzc(String tag, String message) {
        Log.d(tag, message);
    }
}
