// Stand-in for an obfuscated AppMetrica SDK class (internal, in no public API): a database check.
package io.appmetrica.analytics.impl;

import android.database.sqlite.SQLiteDatabase;

public interface kn_2 {
    boolean a(SQLiteDatabase db);
}
