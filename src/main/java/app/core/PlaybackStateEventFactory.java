/*
 * Creates a new, empty PlaybackStateEvent builder for the caller to fill and build.
 */
package app.core;

public final class PlaybackStateEventFactory {
    public static android.media.metrics.PlaybackStateEvent.Builder create() {
        return new android.media.metrics.PlaybackStateEvent.Builder();
    }
}
