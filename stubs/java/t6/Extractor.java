// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): an extractor (type only).
package t6;

public interface Extractor {
}
