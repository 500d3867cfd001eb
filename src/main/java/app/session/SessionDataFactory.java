/*
 * Builds a new SessionGenerator on each get() from the objects its two held providers return; both
 * providers are asked again on every call, so nothing is reused between calls.
 */
package app.session;

public final class SessionDataFactory implements ef.b_2 {
    public final lm.a_2<TimestampProvider> timestampProvider;
    public final ef.c_2 uuidProvider;

    public SessionDataFactory(ef.c_2 timestampProvider, ef.c_2 uuidProvider) {
        this.timestampProvider = timestampProvider;
        this.uuidProvider = uuidProvider;
    }

    @Override
    public final Object get() {
        TimestampProvider timestampProvider = this.timestampProvider.get();
        // The cast throws ClassCastException if the second provider returns anything other than a
        // UuidProvider.
        UuidProvider uuidProvider = (UuidProvider) this.uuidProvider.get();
        return new SessionGenerator(timestampProvider, uuidProvider);
    }
}
