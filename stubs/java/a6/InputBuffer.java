// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): DecoderInputBuffer, holding nothing.
package a6;

public class InputBuffer {
    public InputBuffer(int paddingSize) {
    }
}
