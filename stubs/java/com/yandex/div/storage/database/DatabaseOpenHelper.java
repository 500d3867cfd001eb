// Stand-in for DivKit (not served), only the members called.
package com.yandex.div.storage.database;

public interface DatabaseOpenHelper {
    interface Database {
    }

    interface CreateCallback {
    }

    interface UpgradeCallback {
    }
}
