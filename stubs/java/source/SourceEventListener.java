// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): MediaSourceEventListener (type only).
package source;

public interface SourceEventListener {
}
