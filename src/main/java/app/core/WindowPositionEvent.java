/*
 * Carries one window position event to a PlayerListener: the constructor keeps the event time,
 * window index and position, and invoke passes them to onWindowPosition.
 */
package app.core;

import util.ListenerRegistry;

public final class WindowPositionEvent implements ListenerRegistry.Event {
    public final PlayerListener.WindowEventTime eventTime;
    public final int windowIndex;
    public final long positionMs;

    /**
     * The last argument is not stored, so it never reaches the listener.
     */
    public WindowPositionEvent(PlayerListener.WindowEventTime windowEventTime, int windowIndex, long positionMs, long extra) {
        this.eventTime = windowEventTime;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /**
     * Hands the stored event time, window index and position to onWindowPosition unchanged.
     */
    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).onWindowPosition(eventTime, windowIndex, positionMs);
    }
}
