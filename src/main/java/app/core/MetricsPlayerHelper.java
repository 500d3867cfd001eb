/*
 * Static wrappers over API 31 media-metrics builders: one stamps a fixed player name and returns
 * the builder for chaining, and the other sets the track width.
 */
package app.core;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class MetricsPlayerHelper {
    public static PlaybackMetrics.Builder setPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("ExoPlayerLib");
    }

    public static void setWidth(TrackChangeEvent.Builder trackChangeBuilder, int width) {
        trackChangeBuilder.setWidth(width);
    }
}
