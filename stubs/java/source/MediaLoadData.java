// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): MediaLoadData (type only).
package source;

public final class MediaLoadData {
}
