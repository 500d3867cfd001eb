// Stand-in for ExoPlayer's AudioRendererEventListener.EventDispatcher in a renamed copy compiled into the app: its listener.
package d6;

import b6.q0_2;

public final class s_2 {
    public q0_2.b_2 b;
}
