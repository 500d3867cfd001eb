/*
 * Produces a single StreamExtractor from freshly built parts, and also serves as a mapper, a
 * bundle creator, a non-empty list rule and a listener event.
 */
package app.core;

import android.os.Bundle;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

import collections.FrozenArrayList;
import collections.FrozenList;
import container.ReaderFactory;
import container.StreamExtractor;
import extractor.ExtractorProvider;
import extractor.MediaExtractor;
import parsing.StreamParser;
import util.ListenerRegistry;
import util.TimestampOffset;
import yads.e73;
import yads.ec2;
import yads.kv1;
import yads.wq_2;
import yads.wy0;
import yads.xq_2;

public final class StreamExtractorProvider implements ListenerRegistry.Event, ListValidator, ExtractorProvider, wq_2, wy0 {
    @Override
    public final Object apply(Object obj) {
        return kv1.a((e73) obj);
    }

    @Override
    public final MediaExtractor[] createExtractors() {
        // A new offset starting at 0 is made per call, so separate extractors never share
        // timestamp adjustment.
        TimestampOffset timestampOffset = new TimestampOffset(0L);
        FrozenList.Cursor cursor = FrozenList.DEFAULT_CURSOR;
        FrozenArrayList list = FrozenArrayList.DEFAULT;
        // The reader factory is built on the shared default FrozenArrayList.
        ReaderFactory readerFactory = new ReaderFactory(list);
        StreamParser.Factory parserFactory = StreamParser.Factory.DEFAULT;
        return new MediaExtractor[]{new StreamExtractor(1, parserFactory, timestampOffset, readerFactory)};
    }

    @Override
    public final xq_2 fromBundle(Bundle bundle) {
        return ec2.b(bundle);
    }

    @Override
    public final void invoke(Object value) {
        ((PlayerListener) value).getClass();
    }

    @Override
    public final boolean isValid(List list) {
        // Only an empty list fails. One element is enough to pass.
        return list.size() >= 1;
    }
}
