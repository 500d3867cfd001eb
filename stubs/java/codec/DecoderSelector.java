// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): MediaCodecSelector.
package codec;

import java.util.List;

public interface DecoderSelector {
    List getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws CodecRegistry.QueryException;
}
