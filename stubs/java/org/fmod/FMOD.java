/*
 * Stand-in for the FMOD SDK's Java glue (org.fmod.FMOD in fmod.jar, not served): init hands the engine
 * the application context, close takes it back. The engine stand-in (stubs/native) needs no context.
 */
package org.fmod;

import android.content.Context;

public class FMOD {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void close() {
        context = null;
    }
}
