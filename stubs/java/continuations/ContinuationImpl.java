// Stand-in for a Kotlin coroutine runtime type under an invented name (not served under it) (kotlin.coroutines.jvm.internal.ContinuationImpl); only the members called.
package continuations;

import coroutines.Continuation;

public abstract class ContinuationImpl implements Continuation<Object> {
    public final Continuation<?> completion;

    public ContinuationImpl(Continuation<?> completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
