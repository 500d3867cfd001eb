// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): a subtitle parser and its default factory.
package parsing;

public interface StreamParser {
    final class Factory {
        public static final Factory DEFAULT = new Factory();
    }
}
