/*
 * Creates a new SessionDetails on each get call. It uses the Context stored in the
 * DelegatingProvider's instance field and the UuidProvider from the lazy source. The constructor
 * keeps the ProviderSource as a Lazy<UuidProvider>, so that source must yield a UuidProvider.
 */
package app.session;

import android.content.Context;

import di.Provider;
import di.ProviderSource;

import lazy.Lazy;

public final class SessionDetailsFactory implements Provider {
    public final DelegatingProvider contextProvider;
    public final Lazy<UuidProvider> uuidProvider;

    public SessionDetailsFactory(DelegatingProvider contextProvider, ProviderSource uuidProvider) {
        this.contextProvider = contextProvider;
        this.uuidProvider = uuidProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.instance;
        UuidProvider uuidProvider = this.uuidProvider.get();
        return new SessionDetails(context, uuidProvider);
    }
}
