// Stand-in for an obfuscated Vungle (Liftoff) ads SDK class (internal, not served): its web-view step does nothing.
package com.vungle.ads.internal.ui;

import android.webkit.WebView;

public class f_2 {
    public static void f(f_2 owner, WebView view) {
    }
}
