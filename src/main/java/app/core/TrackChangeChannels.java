/*
 * Sets the channel count on a TrackChangeEvent builder, passing the int through unchanged.
 */
package app.core;

public final class TrackChangeChannels {
    public static void setChannelCount(android.media.metrics.TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }
}
