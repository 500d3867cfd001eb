// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): VideoSize (its width).
package player;

public final class VideoSize {
    public int width;
}
