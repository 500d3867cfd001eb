// Stand-in for an obfuscated AppLovin SDK class (internal, in no public API): its click does nothing.
package com.applovin.impl;

import android.view.View;

public class e1_2 {
    public static void g(e1_2 owner, View view) {
    }
}
