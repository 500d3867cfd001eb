// Stand-in for an obfuscated AppLovin SDK class (internal, in no public API): builds no ad.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.AdData;

public class AdBuilder {
    public static Object build(AdData data) {
        return null;
    }
}
