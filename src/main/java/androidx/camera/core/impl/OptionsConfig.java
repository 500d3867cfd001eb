/*
 * Declares a view of typed, named options, each held with a priority, plus a static merge that
 * layers one config over another. merge copies the base config into a MutableOptions, inserts
 * every option of the extended config with its own priority and value, and freezes the result as
 * ImmutableOptions.
 */
package androidx.camera.core.impl;

import java.util.Set;

public interface OptionsConfig {

    public enum OptionPriority {
        ALWAYS_OVERRIDE,
        REQUIRED,
        OPTIONAL
    }

    public static abstract class Option<T> {
        public static OptionImpl create(Class valueType, String name) {
            return new OptionImpl(name, valueType, null);
        }

        public abstract String getName();

        public abstract Object getToken();

        public abstract Class<T> getValueType();
    }

    boolean containsOption(Option<?> option);

    OptionPriority getOptionPriority(Option<?> option);

    Set<Option<?>> listOptions();

    Set<OptionPriority> listPriorities(Option<?> option);

    <ValueT> ValueT retrieveOption(Option<ValueT> option);

    <ValueT> ValueT retrieveOptionWithPriority(Option<ValueT> option, OptionPriority optionPriority);

    // Starts from the second config and writes every option of the first one on top of it.
    static ImmutableOptions merge(OptionsConfig extendedConfig, OptionsConfig baseConfig) {
        // With both inputs null, the shared EMPTY instance is returned instead of a new object.
        if (extendedConfig == null && baseConfig == null) {
            return ImmutableOptions.EMPTY;
        }
        MutableOptions merged;
        if (baseConfig != null) {
            merged = MutableOptions.from(baseConfig);
        } else {
            merged = MutableOptions.create();
        }
        if (extendedConfig != null) {
            for (Option<?> option : extendedConfig.listOptions()) {
                // Each option keeps its priority from extendedConfig: a base A=1 OPTIONAL with an
                // extended A=2 REQUIRED gives insertOption(A, REQUIRED, 2).
                merged.insertOption(option, extendedConfig.getOptionPriority(option), extendedConfig.retrieveOption(option));
            }
        }
        return ImmutableOptions.from(merged);
    }

    <ValueT> ValueT insertOption(Option<ValueT> option, ValueT value);

    void applyTo(config.ConfigBuilder configBuilder);
}
