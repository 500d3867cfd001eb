/*
 * Starts and ends a session and reports whether one is active.
 */
package app.session;

public interface SessionRepository {
    void beginSession();

    void endSession();

    boolean isSessionActive();
}
