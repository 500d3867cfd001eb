// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): the audio sink (type only).
package playback;

public final class AudioSinkManager {
}
