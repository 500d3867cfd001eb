// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): DefaultTsPayloadReaderFactory, holding nothing.
package container;

import collections.FrozenArrayList;

public final class ReaderFactory {
    public ReaderFactory(FrozenArrayList closedCaptionFormats) {
    }
}
