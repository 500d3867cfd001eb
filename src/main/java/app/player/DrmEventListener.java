/*
 * Receives MediaDrm events and passes each one to listener.a, together with the stored session
 * object, the MediaDrm, the session id, the event type, the extra value and the payload, all
 * unchanged.
 */
package app.player;

import android.media.MediaDrm;

import yads.ad0;
import yads.ln0;
import yads.wx0;

public final class DrmEventListener implements MediaDrm.OnEventListener {
    public final wx0 listener;
    public final ln0 session;

    /**
     * The ad0 argument is stored in an ln0 field, so ad0 must be assignable to ln0.
     */
    public DrmEventListener(wx0 listener, ad0 session) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        this.listener.a(this.session, mediaDrm, sessionId, event, extra, data);
    }
}
