/*
 * Supplies the session data store file: it resolves the relative path against the given context
 * through q2_2.d, passes the File to FileUtils.prepareFile and returns it.
 */
package app.session;

import android.content.Context;

import androidx.compose.runtime.q2_2;

import kotlin.jvm.functions.Function0;

import java.io.File;

public final class SessionDataFileProvider implements Function0 {
    public final Context context;

    public SessionDataFileProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        File file = q2_2.d(context, "firebaseSessions/sessionDataStore.data");
        FileUtils.prepareFile(file);
        return file;
    }
}
