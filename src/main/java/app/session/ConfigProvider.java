/*
 * Each get call builds a new ConfigResolver from the ConfigModule stored in the wrapped
 * DelegatingProvider's instance field, which is read directly instead of through get.
 */
package app.session;

import config.ConfigModule;

import di.Provider;

public final class ConfigProvider implements Provider {
    public final DelegatingProvider moduleProvider;

    public ConfigProvider(DelegatingProvider moduleProvider) {
        this.moduleProvider = moduleProvider;
    }

    @Override
    public final Object get() {
        ConfigModule configModule = (ConfigModule) this.moduleProvider.instance;
        return new ConfigResolver(configModule);
    }
}
