// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): its log (Log), to the device log.
package v5;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
