/*
 * Receives session events through its one method, onSessionEvent.
 */
package app.session;

public interface SessionEventListener {
    void onSessionEvent(SessionEvent sessionEvent);
}
