// Stand-in for an obfuscated AppMetrica SDK class (internal, in no public API): reads nothing from the UI mode.
package io.appmetrica.analytics.impl;

import android.app.UiModeManager;

public class O7 {
    public static Object a(UiModeManager manager) {
        return null;
    }
}
