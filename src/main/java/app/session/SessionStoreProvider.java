/*
 * Each get call takes a SessionRepository from the wrapped source, casting its result, and wraps
 * it in a new SessionStore.
 */
package app.session;

import di.Provider;
import di.ProviderSource;

public final class SessionStoreProvider implements Provider {
    public final ProviderSource provider;

    public SessionStoreProvider(ProviderSource provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        SessionRepository sessionRepository = (SessionRepository) this.provider.get();
        return new SessionStore(sessionRepository);
    }
}
