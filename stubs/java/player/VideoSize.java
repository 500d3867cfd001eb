// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): VideoSize.
package player;

public final class VideoSize {
}
