// Stand-in for an obfuscated AppLovin SDK class (internal, in no public API): its mapper maps to nothing.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.h5_2;

public class b_2 {
    public static Object z(h5_2 value) {
        return null;
    }
}
