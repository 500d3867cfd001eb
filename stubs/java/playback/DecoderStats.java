// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): DecoderCounters (type only).
package playback;

public final class DecoderStats {
}
