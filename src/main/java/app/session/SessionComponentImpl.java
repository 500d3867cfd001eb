/*
 * Holds the providers that make up the session object graph and hands out the repository and the
 * processor from the last two. The fields are public and are not assigned here. The getters read
 * only sessionRepositoryProvider and sessionProcessorProvider, so those two must be set before
 * either getter runs, or a NullPointerException follows.
 */
package app.session;

import datastore.DataStore;

import di.ProviderSource;

import settings.SessionConfigs;
import settings.SessionIdProvider;
import settings.SettingsModule;

public final class SessionComponentImpl implements SessionComponent {
    public DelegatingProvider appModule;
    public DelegatingProvider uuidModule;
    public ProviderSource<SettingsModule> settingsModule;
    public ProviderSource<TimestampProvider> timestampModule;
    public DelegatingProvider backgroundModule;
    public ProviderSource<SessionInitiator> initiatorModule;
    public DelegatingProvider blockingModule;
    public ProviderSource<SessionIdProvider> sessionIdModule;
    public DelegatingProvider contextModule;
    public ProviderSource<SessionConfigs> settingsProvider;
    public ProviderSource<UuidProvider> uuidProvider;
    public ProviderSource<SessionIdGenerator> generatorProvider;
    public ProviderSource<SessionPublisher> publisherProvider;
    public ProviderSource<DataStore<SessionData>> dataStoreProvider;
    public ProviderSource<SharedSessionRepositoryImpl> sessionRepositoryProvider;
    public ProviderSource<SessionProcessor> sessionProcessorProvider;

    @Override
    public final SessionRepository getSessionRepository() {
        // The SharedSessionRepositoryImpl from this source is returned as the SessionRepository.
        return this.sessionRepositoryProvider.get();
    }

    @Override
    public final SessionProcessor getSessionProcessor() {
        return this.sessionProcessorProvider.get();
    }
}
