// Stand-in for OkHttp's Util as shaded into the AppLovin SDK: the obfuscated lambda of asFactory, which gives
// every call the one listener.
package com.applovin.shadow.okhttp3.internal;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;

public final class Util {
    public static EventListener a(EventListener listener, Call call) {
        return listener;
    }
}
