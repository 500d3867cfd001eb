// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called.
package androidx.camera.core.impl;

import android.util.ArrayMap;

public final class MutableOptions extends OptionsBundle {
    public MutableOptions() {
        super(new ArrayMap());
    }

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public static MutableOptions from(OptionsConfig config) {
        MutableOptions options = create();
        for (OptionsConfig.Option<?> option : config.listOptions()) {
            options.insertOption(option, config.getOptionPriority(option), config.retrieveOption(option));
        }
        return options;
    }

    /**
     * Priority is ignored and a later value replaces an earlier one; CameraX also records each
     * option's priority.
     */
    public <T> void insertOption(OptionsConfig.Option<T> option, OptionsConfig.OptionPriority priority, Object value) {
        options.put(option, value);
    }
}
