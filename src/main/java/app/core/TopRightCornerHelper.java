/*
 * Holds two unrelated helpers. One reads the top-right rounded corner from window insets, which is
 * null when that corner is not rounded. The other sets the DRM type on a PlaybackMetrics builder.
 */
package app.core;

public final class TopRightCornerHelper {
    public static android.view.RoundedCorner getSecondCorner(android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }

    public static void setDrmType(android.media.metrics.PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }
}
