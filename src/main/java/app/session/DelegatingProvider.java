/*
 * Wraps one object as a provider whose get result depends on an integer kind: kind 1, used by the
 * factory method, returns the stored instance unchanged, while kind 0 reads the instance as a lazy
 * session id generator.
 */
package app.session;

import di.Provider;

import lazy.Lazy;

public final class DelegatingProvider implements Provider {
    public final int kind;
    public final Object instance;

    /**
     * Null is rejected here, so providers made through this method never return null from get.
     */
    public static DelegatingProvider of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new DelegatingProvider(instance, 1);
    }

    public DelegatingProvider(Object instance, int kind) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public final Object get() {
        // Kind 0 wraps a lazily provided generator; any other kind hands out the stored instance
        switch (this.kind) {
            case 0:
                // A new SessionIdProviderImpl is built on every call around whatever the lazy
                // yields.
                SessionIdGenerator sessionIdGenerator = (SessionIdGenerator) ((Lazy) this.instance).get();
                return new SessionIdProviderImpl(sessionIdGenerator);
            default:
                return this.instance;
        }
    }
}
