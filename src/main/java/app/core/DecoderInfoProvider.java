/*
 * Serves as a decoder selector that forwards decoder lookups to CodecRegistry, as an extractor
 * source, as a size-two list rule and as a listener event.
 */
package app.core;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

import codec.CodecRegistry;
import codec.DecoderSelector;
import util.ListenerRegistry;
import yads.ln3;
import yads.mq0;
import yads.rq0;

public final class DecoderInfoProvider implements ListenerRegistry.Event, ListValidator, DecoderSelector, rq0 {
    @Override
    public final mq0[] createExtractors() {
        return ln3.a();
    }

    @Override
    public final List getDecoderInfos(String mimeType, boolean secureDecodersExplicit, boolean tunnelingRequired)
            throws CodecRegistry.QueryException {
        // All three arguments are passed through unchanged. A QueryException from the registry
        // propagates to the caller.
        return CodecRegistry.findDecoderInfos(mimeType, secureDecodersExplicit, tunnelingRequired);
    }

    @Override
    public final void invoke(Object value) {
        ((PlayerListener) value).getClass();
    }

    @Override
    public final boolean isValid(List list) {
        // Empty and single-element lists fail. Two or more elements pass.
        return list.size() >= 2;
    }
}
