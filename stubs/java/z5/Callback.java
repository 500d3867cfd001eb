// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): a callback (type only).
package z5;

public interface Callback {
}
