/*
 * Assembles a new SharedSessionRepositoryImpl from seven dependencies each time get is called. Six
 * come from ProviderSource objects, and the coroutine context comes from a DelegatingProvider kept
 * as a Lazy. All seven are resolved in a fixed order before the constructor runs. A source that
 * throws therefore stops the call before any repository exists. Whether the dependencies are
 * shared between repositories depends on the sources.
 */
package app.session;

import kotlin.coroutines.CoroutineContext;

import datastore.DataStore;

import di.Provider;
import di.ProviderSource;

import lazy.Lazy;

import settings.SessionConfigs;

public final class SharedSessionRepositoryFactory implements Provider {
    public final Lazy<SessionIdGenerator> generatorProvider;
    public final Lazy<CoroutineContext> dispatcherProvider;
    public final ProviderSource stateProvider;
    public final Lazy<DataStore<SessionData>> dataStoreProvider;
    public final Lazy<SessionConfigs> settingsProvider;
    public final Lazy<SessionSubscriber> subscriberProvider;
    public final Lazy<TimestampProvider> timestampProvider;

    /**
     * The arguments come in a different order from the field declarations and from the repository
     * constructor. Callers must pass settings, generator, subscriber, timestamp, data store, state
     * and dispatcher in exactly this order.
     */
    public SharedSessionRepositoryFactory(ProviderSource settingsProvider, ProviderSource generatorProvider, ProviderSource subscriberProvider, ProviderSource timestampProvider, ProviderSource dataStoreProvider, ProviderSource stateProvider, DelegatingProvider dispatcherProvider) {
        this.settingsProvider = settingsProvider;
        this.generatorProvider = generatorProvider;
        this.subscriberProvider = subscriberProvider;
        this.timestampProvider = timestampProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.stateProvider = stateProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        SessionConfigs sessionConfigs = this.settingsProvider.get();
        SessionIdGenerator sessionIdGenerator = this.generatorProvider.get();
        SessionSubscriber sessionSubscriber = this.subscriberProvider.get();
        TimestampProvider timestampProvider = this.timestampProvider.get();
        DataStore<SessionData> dataStore = this.dataStoreProvider.get();
        // The state provider must yield a SessionRepositoryState, or the cast throws
        // ClassCastException.
        SessionRepositoryState sessionRepositoryState = (SessionRepositoryState) this.stateProvider.get();
        CoroutineContext coroutineContext = this.dispatcherProvider.get();
        return new SharedSessionRepositoryImpl(sessionConfigs, sessionIdGenerator, sessionSubscriber, timestampProvider, dataStore, sessionRepositoryState, coroutineContext);
    }
}
