// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): an extractor that holds nothing.
package z6;

public final class ContainerExtractor implements t6.Extractor {
}
