// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): Format (type only).
package l6;

public final class FormatInfo {
}
