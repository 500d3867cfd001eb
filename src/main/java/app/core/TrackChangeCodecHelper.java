/*
 * Two unrelated API 31 wrappers: one returns the display's rounded corner at a position, or null
 * if there is none, and the other sets a codec name.
 */
package app.core;

import android.media.metrics.TrackChangeEvent;
import android.view.Display;
import android.view.RoundedCorner;

public final class TrackChangeCodecHelper {
    public static RoundedCorner roundedCornerAt(int position, Display display) {
        return display.getRoundedCorner(position);
    }

    public static void setCodecName(TrackChangeEvent.Builder trackChangeBuilder, String codecName) {
        trackChangeBuilder.setCodecName(codecName);
    }
}
