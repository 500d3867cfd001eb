/*
 * Listener event that keeps a payload object. invoke casts and null-checks a PlayerListener but
 * passes the payload to nothing.
 */
package app.core;

import util.ListenerRegistry;

public final class RenderedFirstFrameEvent implements ListenerRegistry.Event {
    public final Object payload;

    /**
     * The event time and time are not stored.
     */
    public RenderedFirstFrameEvent(PlayerListener.WindowEventTime eventTime, Object payload, long time) {
        this.payload = payload;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }
}
