/*
 * Writes a fixed player version string into a PlaybackMetrics builder, which differs from the one
 * in PlaybackMetricsVersion.
 */
package app.core;

public final class PlaybackMetricsVersionTwo {
    public static android.media.metrics.PlaybackMetrics.Builder withPlayerVersion(android.media.metrics.PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.4.1");
    }
}
