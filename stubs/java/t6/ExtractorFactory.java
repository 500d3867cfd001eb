// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): ExtractorsFactory.
package t6;

public interface ExtractorFactory {
    Extractor[] buildExtractors();
}
