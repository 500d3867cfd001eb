/*
 * Reads, clears, checks and updates stored session state: the current id and a string-keyed map of
 * SessionInfo.
 */
package app.session;

import java.util.Map;

public interface SessionRepositoryState {
    void clearSessions();

    String getSessionId();

    Map<String, SessionInfo> getSessions();

    boolean hasSession(Map<String, SessionInfo> map);

    boolean hasSessionChanged(Map<String, SessionInfo> map);

    Map<String, SessionInfo> updateSessions(Map<String, SessionInfo> map);
}
