package androidx.camera.core.impl;

import java.util.Set;

/**
 * Configuration made of typed options, each stored with a priority.
 */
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
    static ImmutableOptions merge(OptionsConfig optionsConfig, OptionsConfig optionsConfig2) {
        // Two null configs give the shared EMPTY instance, not a fresh copy.
        if (optionsConfig == null && optionsConfig2 == null) {
            return ImmutableOptions.EMPTY;
        }
        MutableOptions from;
        if (optionsConfig2 != null) {
            from = MutableOptions.from(optionsConfig2);
        } else {
            from = MutableOptions.create();
        }
        if (optionsConfig != null) {
            for (Option<?> option : optionsConfig.listOptions()) {
                // Each option keeps its own priority here rather than taking a default one.
                from.insertOption(option, optionsConfig.getOptionPriority(option), optionsConfig.retrieveOption(option));
            }
        }
        return ImmutableOptions.from(from);
    }

    <ValueT> ValueT insertOption(Option<ValueT> option, ValueT valuet);

    void applyTo(config.ConfigBuilder configBuilder);
}
