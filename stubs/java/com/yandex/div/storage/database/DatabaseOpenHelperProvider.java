// Stand-in for DivKit (not served), only the members called.
package com.yandex.div.storage.database;

import android.content.Context;

public interface DatabaseOpenHelperProvider {
    DatabaseOpenHelper provide(Context context, String name, int version, DatabaseOpenHelper.CreateCallback ccb, DatabaseOpenHelper.UpgradeCallback ucb);
}
