// Stand-in for a Guava piece under an invented name (not served under it); only the members called (InternalFutureFailureAccess).
package internal;

public abstract class FailedFuture {
    public abstract Throwable tryGetFailure();
}
