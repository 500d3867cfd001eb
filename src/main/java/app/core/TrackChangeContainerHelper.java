/*
 * Forwards a container MIME type string, unchanged, to an API 31 TrackChangeEvent builder.
 */
package app.core;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeContainerHelper {
    public static void setContainerMimeType(TrackChangeEvent.Builder trackChangeBuilder,
                                            String containerMimeType) {
        trackChangeBuilder.setContainerMimeType(containerMimeType);
    }
}
