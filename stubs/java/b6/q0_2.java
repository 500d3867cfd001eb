// Stand-in for ExoPlayer's ExoPlayerImpl (and its ComponentListener) in a renamed copy compiled into the app: the analytics collector.
package b6;

import app.core.AnalyticsListener;

public final class q0_2 {
    public AnalyticsListener q;

    public static final class b_2 {
        public q0_2 this$0;
    }
}
