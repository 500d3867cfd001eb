/*
 * Carries a kind code and two payloads, and when invoked with a listener dispatches on kind: kind
 * 0 reports format info to a PlayerListener, and any other kind hands both payloads and the
 * listener to kb0.b.
 */
package app.core;

import yads.af_2;
import yads.be2;
import yads.kb0;
import yads.mf1;
import yads.ye_2;

public final class DispatchingAction implements util.ListenerRegistry.Event, mf1 {
    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchingAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // util.ListenerRegistry.Event
    public final void invoke(Object obj) {
        // The payload casts throw ClassCastException when the stored objects don't match the kind.
        switch (kind) {
            case 0:
                PlayerListener.WindowEventTime eventTime = (PlayerListener.WindowEventTime) this.first;
                l6.FormatInfo formatInfo = (l6.FormatInfo) this.second;
                ((PlayerListener) obj).onFormatInfo(eventTime, formatInfo);
                return;
            default:
                kb0.b((ye_2) this.first, (be2) this.second, (af_2) obj);
                return;
        }
    }
}
