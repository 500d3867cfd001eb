// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called.
package androidx.camera.core.impl;

import android.util.ArrayMap;

public class OptionsBundle {
    public final ArrayMap options;

    public OptionsBundle(ArrayMap options) {
        this.options = options;
    }
}
