// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): the audio sink, only its Config.
package output;

public interface OutputSink {
    final class Config {
    }
}
