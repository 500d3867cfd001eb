/*
 * Options bundle backed by an Android ArrayMap; create() starts one over a new empty map.
 */
package androidx.camera.core.impl;

import android.util.ArrayMap;

public final class ArrayMapOptions extends OptionsBundle {
    public ArrayMapOptions(ArrayMap arrayMap) {
        super(arrayMap);
    }

    public static ArrayMapOptions create() {
        return new ArrayMapOptions(new ArrayMap());
    }
}
