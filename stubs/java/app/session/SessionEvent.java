// Stand-in for a renamed copy of Firebase (compiled into the app, published under no such name): Firebase Sessions' SessionEvent, its event type and data.
package app.session;

public final class SessionEvent {
    public EventType eventType;
    public Object sessionData;
    public Object applicationInfo;

    public enum EventType {
        SESSION_START
    }
}
