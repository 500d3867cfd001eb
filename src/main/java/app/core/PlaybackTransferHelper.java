/*
 * Forwards the network transfer time, in milliseconds, to an API 31 PlaybackMetrics builder
 * without checking its value.
 */
package app.core;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackTransferHelper {
    public static void setNetworkTransferDurationMillis(PlaybackMetrics.Builder metricsBuilder,
                                                        long networkTransferDurationMillis) {
        metricsBuilder.setNetworkTransferDurationMillis(networkTransferDurationMillis);
    }
}
