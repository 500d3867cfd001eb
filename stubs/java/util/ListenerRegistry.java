// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): ListenerSet, only its Event.
package util;

public final class ListenerRegistry {
    public interface Event<T> {
        void invoke(T listener);
    }
}
