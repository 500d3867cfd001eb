/*
 * Forwards a stream-source code to an API 31 PlaybackMetrics builder.
 */
package app.core;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackStreamHelper {
    public static void setStreamSource(PlaybackMetrics.Builder metricsBuilder, int streamSource) {
        metricsBuilder.setStreamSource(streamSource);
    }
}
