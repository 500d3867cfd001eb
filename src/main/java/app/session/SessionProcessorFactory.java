/*
 * Builds a new SessionProcessor on each get call from four inputs: the Settings in the module
 * DelegatingProvider's instance field, SessionConfigs and a CoroutineContext from two lazy
 * sources, and a SessionStore from the store source. The store result is cast, and the lazy
 * results are assigned to typed locals. A wrong type from any source therefore surfaces here as a
 * ClassCastException.
 */
package app.session;

import core.Settings;

import kotlin.coroutines.CoroutineContext;

import di.Provider;
import di.ProviderSource;

import lazy.Lazy;

import settings.SessionConfigs;

public final class SessionProcessorFactory implements Provider {
    public final DelegatingProvider moduleProvider;
    public final ProviderSource storeProvider;
    public final Lazy<SessionConfigs> settingsProvider;
    public final Lazy<CoroutineContext> scopeProvider;

    public SessionProcessorFactory(DelegatingProvider moduleProvider, ProviderSource settingsProvider, DelegatingProvider scopeProvider, ProviderSource storeProvider) {
        this.moduleProvider = moduleProvider;
        this.settingsProvider = settingsProvider;
        this.scopeProvider = scopeProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        Settings settings = (Settings) this.moduleProvider.instance;
        SessionConfigs sessionConfigs = this.settingsProvider.get();
        CoroutineContext coroutineContext = this.scopeProvider.get();
        SessionStore sessionStore = (SessionStore) this.storeProvider.get();
        return new SessionProcessor(settings, sessionConfigs, coroutineContext, sessionStore);
    }
}
