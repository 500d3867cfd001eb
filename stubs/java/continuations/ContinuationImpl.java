// Stand-in for a Kotlin coroutine runtime type under an invented name (not served under it) (kotlin.coroutines.jvm.internal.ContinuationImpl); only the members called.
package continuations;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class ContinuationImpl implements Continuation<Object> {
    public final Continuation<?> completion;

    public ContinuationImpl(Continuation<?> completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        invokeSuspend(result);
    }
}
