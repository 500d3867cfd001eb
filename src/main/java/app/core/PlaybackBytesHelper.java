/*
 * Forwards a network byte count to an API 31 PlaybackMetrics builder; the other method only reads
 * LogSessionId.LOG_SESSION_ID_NONE into a local.
 */
package app.core;

import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackMetrics;

public final class PlaybackBytesHelper {
    public static void setNetworkBytesRead(PlaybackMetrics.Builder metricsBuilder, long networkBytesRead) {
        metricsBuilder.setNetworkBytesRead(networkBytesRead);
    }

    public static void unusedSessionId() {
        LogSessionId id = LogSessionId.LOG_SESSION_ID_NONE;
    }
}
