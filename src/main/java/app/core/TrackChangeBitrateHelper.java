/*
 * Forwards a bitrate in bits per second to a TrackChangeEvent builder.
 */
package app.core;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeBitrateHelper {
    public static void setBitrate(TrackChangeEvent.Builder trackChangeBuilder, int bps) {
        trackChangeBuilder.setBitrate(bps);
    }
}
