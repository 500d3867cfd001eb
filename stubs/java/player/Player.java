// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): Player, only its Listener.
package player;

public interface Player {
    interface Listener {
    }
}
