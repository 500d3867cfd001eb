// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): Timeline (type only).
package player;

public final class Timeline {
}
