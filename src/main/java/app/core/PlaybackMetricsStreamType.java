/*
 * Sets the stream type on a PlaybackMetrics builder, passing the int through unchanged.
 */
package app.core;

public final class PlaybackMetricsStreamType {
    public static void setStreamType(android.media.metrics.PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }
}
