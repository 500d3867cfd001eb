/*
 * Creates a new TrackChangeEvent builder for the given track type, to be filled and built by the
 * caller.
 */
package app.core;

public final class TrackChangeEventFactory {
    public static android.media.metrics.TrackChangeEvent.Builder create(int trackType) {
        return new android.media.metrics.TrackChangeEvent.Builder(trackType);
    }
}
