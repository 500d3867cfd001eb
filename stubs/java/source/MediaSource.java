// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): MediaSource, only its MediaPeriodId.
package source;

public interface MediaSource {
    final class PeriodId {
    }
}
