// Stand-in for DivKit (not served), only the members called; c is the name the code calls for its migration step.
package com.yandex.div.storage;

import com.yandex.div.storage.database.DatabaseOpenHelper;

public final class DivStorageImpl {
    public static void c(DatabaseOpenHelper.Database database) {
    }
}
