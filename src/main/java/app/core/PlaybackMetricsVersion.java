/*
 * Writes a fixed player version string into a PlaybackMetrics builder, and separately sets the
 * height on a TrackChangeEvent builder.
 */
package app.core;

public final class PlaybackMetricsVersion {
    public static android.media.metrics.PlaybackMetrics.Builder withPlayerVersion(android.media.metrics.PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("2.18.2");
    }

    public static void setHeight(android.media.metrics.TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }
}
