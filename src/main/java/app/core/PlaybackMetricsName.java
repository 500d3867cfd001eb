/*
 * Writes a fixed player name into a PlaybackMetrics builder and returns the builder so calls can
 * be chained.
 */
package app.core;

public final class PlaybackMetricsName {
    public static android.media.metrics.PlaybackMetrics.Builder withPlayerName(android.media.metrics.PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }
}
