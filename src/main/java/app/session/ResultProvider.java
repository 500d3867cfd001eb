/*
 * A provider that always returns the single SessionSentinel instance; Holder keeps one shared
 * ResultProvider.
 */
package app.session;

import di.Provider;

public final class ResultProvider implements Provider {

    public static final class Holder {
        public static final ResultProvider INSTANCE = new ResultProvider();
    }

    @Override
    public final Object get() {
        return SessionSentinel.INSTANCE;
    }
}
