/*
 * Implements ok1 by passing the MIME type and the secure and tunneled flags straight to wk1.a,
 * letting any rk1 it throws propagate.
 */
package app.player;

import java.util.List;

import yads.ok1;
import yads.rk1;
import yads.wk1;

public final class DecoderLookup implements ok1 {
    @Override
    public final List getDecoderInfos(String mimeType, boolean secure, boolean tunneled) throws rk1 {
        return wk1.a(mimeType, secure, tunneled);
    }
}
