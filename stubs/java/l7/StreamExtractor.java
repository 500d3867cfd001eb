// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): an extractor that holds nothing.
package l7;

public final class StreamExtractor implements t6.Extractor {
}
