/*
 * Forwards a sample MIME type to an API 31 TrackChangeEvent builder.
 */
package app.core;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeSampleHelper {
    public static void setSampleMimeType(TrackChangeEvent.Builder trackChangeBuilder, String sampleMimeType) {
        trackChangeBuilder.setSampleMimeType(sampleMimeType);
    }
}
