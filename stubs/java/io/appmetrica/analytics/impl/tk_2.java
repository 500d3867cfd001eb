// Stand-in for an obfuscated AppMetrica SDK class (internal, in no public API): its database check passes nothing.
package io.appmetrica.analytics.impl;

import android.database.sqlite.SQLiteDatabase;

public class tk_2 {
    public static boolean a(SQLiteDatabase db) {
        return false;
    }
}
