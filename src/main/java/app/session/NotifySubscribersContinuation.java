/*
 * Keeps the suspended state of the repository's notifySubscribers call, including the subscriber
 * entry and session id being handled. On resumption invokeSuspend stores the result, sets the top
 * bit of labelState and calls the static notifySubscribers again with the owning repository, null
 * for both other arguments and this object as the continuation.
 */
package app.session;

import continuations.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.google.firebase.sessions.SharedSessionRepositoryImpl", f = "SharedSessionRepository.kt", l = 206, m = "notifySubscribers")
public final class NotifySubscribersContinuation extends ContinuationImpl {
    public final SharedSessionRepositoryImpl owner;
    public SharedSessionRepositoryImpl.SubscriberEntry subscriber;
    public String sessionId;
    public Object result;
    public int labelState;

    public NotifySubscribersContinuation(SharedSessionRepositoryImpl repository, Continuation<? super NotifySubscribersContinuation> continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return SharedSessionRepositoryImpl.notifySubscribers(this.owner, null, null, this);
    }
}
