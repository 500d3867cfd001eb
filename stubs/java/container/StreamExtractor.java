// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): TsExtractor, holding nothing.
package container;

import extractor.MediaExtractor;
import parsing.StreamParser;
import util.TimestampOffset;

public final class StreamExtractor implements MediaExtractor {
    public StreamExtractor(int mode, StreamParser.Factory parserFactory, TimestampOffset timestampOffset,
            ReaderFactory readerFactory) {
    }
}
