// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): Extractor (type only).
package extractor;

public interface MediaExtractor {
}
