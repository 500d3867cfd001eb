/*
 * Exposes the session repository and session processor built by the component.
 */
package app.session;

public interface SessionComponent {
    SessionRepository getSessionRepository();

    SessionProcessor getSessionProcessor();
}
