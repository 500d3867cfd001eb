// Stand-in for an obfuscated AppMetrica SDK class (internal, in no public API): merges two JSON objects.
package io.appmetrica.analytics.impl;

import org.json.JSONObject;

public interface Ao {
    JSONObject a(JSONObject first, JSONObject second);
}
