// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): TimestampAdjuster, holding nothing.
package util;

public final class TimestampOffset {
    public TimestampOffset(long firstSampleTimestampUs) {
    }
}
