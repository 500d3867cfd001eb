/*
 * Creates a new, empty NetworkEvent builder for the caller to fill and build.
 */
package app.core;

public final class NetworkEventFactory {
    public static android.media.metrics.NetworkEvent.Builder create() {
        return new android.media.metrics.NetworkEvent.Builder();
    }
}
