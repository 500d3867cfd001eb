// Stand-in for DataStore's Context.dataStoreFile under an obfuscated name (R8 merged it into this package); only the member called.
package androidx.compose.runtime;

import android.content.Context;
import java.io.File;

public final class q2_2 {
    public static File d(Context context, String name) {
        return new File(context.getApplicationContext().getFilesDir(), "datastore/" + name);
    }
}
