// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): an extractor that holds nothing.
package container;

import extractor.MediaExtractor;

public final class DefaultExtractor implements MediaExtractor {
}
