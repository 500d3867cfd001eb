// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called (Logger.w goes to the device log).
package core;

import android.util.Log;

public final class Logger {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
