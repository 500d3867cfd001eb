/*
 * Adapts an in1 to zm1 by passing each mo_2 and s63 pair from a straight to delegate.a, binding no
 * extra target, unlike BoundForwardingHandler.
 */
package app.player;

import yads.in1;
import yads.mo_2;
import yads.s63;
import yads.zm1;

public final class ForwardingHandler implements zm1 {
    public final in1 delegate;

    public ForwardingHandler(in1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void a(mo_2 request, s63 response) {
        this.delegate.a(request, response);
    }
}
