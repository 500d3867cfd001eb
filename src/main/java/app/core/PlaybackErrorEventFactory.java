/*
 * Creates a new, empty PlaybackErrorEvent builder for the caller to fill and build.
 */
package app.core;

public final class PlaybackErrorEventFactory {
    public static android.media.metrics.PlaybackErrorEvent.Builder create() {
        return new android.media.metrics.PlaybackErrorEvent.Builder();
    }
}
