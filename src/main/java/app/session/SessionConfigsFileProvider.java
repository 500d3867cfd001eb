/*
 * A single no-argument callback class serves two unrelated jobs, picked by the int given at
 * construction. The context passed in must suit that kind, because the action branch casts it and
 * any other context type throws ClassCastException when invoke runs.
 */
package app.session;

import android.content.Context;

import androidx.compose.runtime.q2_2;

import com.lanleria.voice.changer.component.main.MainPagerActivity;

import kotlin.jvm.functions.Function0;

import java.io.File;

public final class SessionConfigsFileProvider implements Function0 {
    /**
     * The context is used as a plain Context by kind 0 and is cast to the activity by the other
     * branch.
     */
    public final Context context;
    public final int kind;

    public SessionConfigsFileProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns the session configs data file after FileUtils.prepareFile. Any other kind
        // needs a MainPagerActivity as the context.
        switch (this.kind) {
            case 0:
                File file = q2_2.d(this.context, "firebaseSessions/sessionConfigsDataStore.data");
                FileUtils.prepareFile(file);
                return file;
            default:
                ((MainPagerActivity) this.context).runVideoPicker();
                // The action branch yields Unit.INSTANCE, so invoke returns a value from both
                // branches.
                return kotlin.Unit.INSTANCE;
        }
    }
}
