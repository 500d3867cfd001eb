// Stand-in for an obfuscated AppMetrica SDK class (internal, in no public API): its merge gives nothing.
package io.appmetrica.analytics.impl;

import org.json.JSONObject;

public class yo_2 {
    public static JSONObject a(JSONObject first, JSONObject second) {
        return null;
    }
}
