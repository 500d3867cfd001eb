package app.session;

import kotlin.coroutines.CoroutineContext;

import datastore.DataStore;

import di.Provider;
import di.ProviderSource;

import lazy.Lazy;

import settings.SessionConfigs;

/**
 * Builds a new SharedSessionRepositoryImpl on every get(), resolving each lazy dependency first.
 */
public final class SharedSessionRepositoryFactory implements Provider {
    public final Lazy<SessionIdGenerator> detailsProvider;
    public final Lazy<CoroutineContext> dispatcherProvider;
    public final ProviderSource repositoryProvider;
    public final Lazy<DataStore<SessionData>> dataStoreProvider;
    public final Lazy<SessionConfigs> settingsProvider;
    public final Lazy<SessionSubscriber> userProvider;
    public final Lazy<TimestampProvider> storeProvider;

    /**
     * Parameter order differs from field order and from the order passed to the repository.
     * Callers must pass the arguments in exactly this order.
     */
    public SharedSessionRepositoryFactory(ProviderSource settingsProvider, ProviderSource detailsProvider, ProviderSource userProvider, ProviderSource storeProvider, ProviderSource dataStoreProvider, ProviderSource repositoryProvider, DelegatingProvider dispatcherProvider) {
        this.settingsProvider = settingsProvider;
        this.detailsProvider = detailsProvider;
        this.userProvider = userProvider;
        this.storeProvider = storeProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.repositoryProvider = repositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        SessionConfigs sessionConfigs = this.settingsProvider.get();
        SessionIdGenerator sessionIdGenerator = this.detailsProvider.get();
        SessionSubscriber sessionSubscriber = this.userProvider.get();
        TimestampProvider timestampProvider = this.storeProvider.get();
        DataStore<SessionData> dataStore = this.dataStoreProvider.get();
        // The repository provider must yield a SessionRepositoryState, or the cast throws
        // ClassCastException.
        SessionRepositoryState sessionRepositoryState = (SessionRepositoryState) this.repositoryProvider.get();
        CoroutineContext coroutineContext = this.dispatcherProvider.get();
        return new SharedSessionRepositoryImpl(sessionConfigs, sessionIdGenerator, sessionSubscriber, timestampProvider, dataStore, sessionRepositoryState, coroutineContext);
    }
}
