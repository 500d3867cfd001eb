/*
 * Keeps the suspended state of the companion's create call; invokeSuspend stores the resumed
 * result, sets the top bit of labelState and calls create again with this object as the
 * continuation and null as the first argument.
 */
package app.session;

import continuations.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.google.firebase.sessions.InstallationId$Companion", f = "InstallationId.kt", l = {31, 39}, m = "create")
public final class InstallationIdContinuation extends ContinuationImpl {
    public final InstallationId.Companion owner;
    public Object firstArg;
    public Object result;
    public int labelState;

    public InstallationIdContinuation(InstallationId.Companion companion, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = companion;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.create(null, this);
    }
}
