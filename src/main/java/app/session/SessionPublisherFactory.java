/*
 * Assembles a SessionFirelogPublisherImpl from five dependencies that it holds as providers. Each
 * get() reads all five at call time. The app object comes straight from a DelegatingProvider's
 * instance field, and the other four come through get() calls. The listener is cast to
 * SessionEventListener.
 */
package app.session;

public final class SessionPublisherFactory implements ef.b_2 {
    public final DelegatingProvider firebaseApp;
    public final lm.a_2<ne.f_2> settingsProvider;
    public final lm.a_2<ff.l_2> repository;
    public final ef.c_2 listener;
    public final lm.a_2<qm.g_2> dispatcher;

    public SessionPublisherFactory(DelegatingProvider firebaseApp, DelegatingProvider settingsProvider, ef.c_2 repository, ef.c_2 listener, DelegatingProvider dispatcher) {
        this.firebaseApp = firebaseApp;
        this.settingsProvider = settingsProvider;
        this.repository = repository;
        this.listener = listener;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object get() {
        // The instance field is read directly rather than through get(). A failed cast throws
        // ClassCastException here, before any other provider is consulted.
        ed.e_2 firebaseApp = (ed.e_2) this.firebaseApp.instance;
        ne.f_2 settings = this.settingsProvider.get();
        ff.l_2 repository = this.repository.get();
        SessionEventListener listener = (SessionEventListener) this.listener.get();
        qm.g_2 dispatcher = this.dispatcher.get();
        // Every call builds a fresh SessionFirelogPublisherImpl and nothing here caches it.
        return new SessionFirelogPublisherImpl(firebaseApp, settings, repository, listener, dispatcher);
    }
}
