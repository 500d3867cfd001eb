// Stand-in for the Singular attribution SDK (not served here, and no Singular server): revenue goes to the device log.
package com.singular.sdk;

import android.util.Log;

import java.util.Map;

public final class Singular {
    public static void revenue(String currency, double amount, Object purchase, Map<String, Object> attributes) {
        Log.i("Singular", "revenue " + amount + " " + currency + " " + attributes);
    }
}
