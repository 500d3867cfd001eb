// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called.
package androidx.camera.core.impl;

import android.util.ArrayMap;

public final class ImmutableOptions extends OptionsBundle {
    public static final ImmutableOptions EMPTY = new ImmutableOptions(new ArrayMap());

    public ImmutableOptions(ArrayMap options) {
        super(options);
    }

    public static ImmutableOptions from(OptionsBundle options) {
        return new ImmutableOptions(new ArrayMap(options.options));
    }
}
