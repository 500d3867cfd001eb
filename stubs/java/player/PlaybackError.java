// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): PlaybackException (type only).
package player;

public class PlaybackError extends Exception {
}
