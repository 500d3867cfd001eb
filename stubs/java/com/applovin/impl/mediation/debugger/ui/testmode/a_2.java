// Stand-in for AppLovin's mediation-debugger test-mode screen under its obfuscated name (the served SDK holds
// other classes under such names), whose clicks PremiumClickHandler's and SwitchClickListener's kind 1 forward; plain.
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

public class a_2 {
    public static void a(a_2 screen, View view) {
    }

    public static void c(a_2 screen, View view) {
    }
}
