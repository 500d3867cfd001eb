/*
 * Returns the top-left rounded corner of the window insets, or null when that corner is not
 * rounded.
 */
package app.core;

public final class RoundedCornerHelper {
    public static android.view.RoundedCorner getFirstCorner(android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }
}
