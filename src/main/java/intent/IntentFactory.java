/*
 * Contract for building an Android Intent from a context, a looper source and a package name.
 */
package intent;

import android.content.Context;
import android.content.Intent;

import source.LooperSource;

public interface IntentFactory {

    /**
     * Creates an intent.
     */
    Intent createIntent(Context context, LooperSource looperSource, String packageName);
}
