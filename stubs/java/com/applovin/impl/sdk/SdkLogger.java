// Stand-in for an obfuscated AppLovin SDK class (internal, in no public API): logs to the device log.
package com.applovin.impl.sdk;

import android.util.Log;

public class SdkLogger {
    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
