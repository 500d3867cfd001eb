/*
 * Holds the suspended state of SessionFirelogPublisherImpl.shouldLogSession between resumptions:
 * the publisher, the last result passed in, and an int state.
 */
package app.session;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.google.firebase.sessions.SessionFirelogPublisherImpl", f = "SessionFirelogPublisher.kt", l = { 98, 104 }, m = "shouldLogSession")
public final class ShouldLogSessionContinuation extends continuations.ContinuationImpl {
    public SessionFirelogPublisherImpl publisher;
    public Object result;
    public int state;
    // The publisher handed back to shouldLogSession on every resumption. It is final, while
    // publisher can change.
    public final SessionFirelogPublisherImpl owner;

    public ShouldLogSessionContinuation(SessionFirelogPublisherImpl owner, continuations.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the highest bit of state, then re-enters shouldLogSession with this same object,
        // which now carries the stored result.
        this.state |= Integer.MIN_VALUE;
        return SessionFirelogPublisherImpl.shouldLogSession(owner, this);
    }
}
