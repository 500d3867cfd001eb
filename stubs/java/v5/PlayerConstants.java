// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): Util.SDK_INT.
package v5;

import android.os.Build;

public final class PlayerConstants {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
