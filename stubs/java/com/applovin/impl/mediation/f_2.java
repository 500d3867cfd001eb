// Stand-in for an obfuscated AppLovin SDK class (internal, in no public API): its adapter-initialized callback does nothing.
package com.applovin.impl.mediation;

import com.applovin.impl.s4;
import com.applovin.mediation.adapter.MaxAdapter;

public class f_2 {
    public static void b(s4 owner, MaxAdapter.InitializationStatus status, String message) {
    }
}
