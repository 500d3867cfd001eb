/*
 * Adapts ry to the zm1 interface by binding one fixed target object: each call to a passes that
 * target, plus the incoming mo_2 and s63 arguments, to delegate.a.
 */
package app.player;

import yads.mo_2;
import yads.ry;
import yads.s63;
import yads.zm1;

public final class BoundForwardingHandler implements zm1 {
    public final ry delegate;
    public final Object target;

    public BoundForwardingHandler(ry delegate, Object target) {
        this.delegate = delegate;
        this.target = target;
    }

    @Override
    public final void a(mo_2 request, s63 response) {
        this.delegate.a(this.target, request, response);
    }
}
