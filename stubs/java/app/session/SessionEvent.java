// Stand-in for a renamed copy of Firebase (compiled into the app, published under no such name): Firebase Sessions' SessionEvent, only its event type.
package app.session;

public final class SessionEvent {
    public EventType eventType;

    public enum EventType {
        SESSION_START
    }
}
