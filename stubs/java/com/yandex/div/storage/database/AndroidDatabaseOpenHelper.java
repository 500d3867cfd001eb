// Stand-in for DivKit (not served), only the members called.
package com.yandex.div.storage.database;

import android.content.Context;

public final class AndroidDatabaseOpenHelper implements DatabaseOpenHelper {
    public AndroidDatabaseOpenHelper(Context context, String name, int version, CreateCallback ccb, UpgradeCallback ucb) {
    }
}
